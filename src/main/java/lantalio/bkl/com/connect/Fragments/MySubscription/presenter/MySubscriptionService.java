/*
 * Loads and cancels the stored user's subscription through the Retrofit API service and reports
 * outcomes to an IMySubscriptionView. Each public method shows the view's progress dialog, builds
 * a request from the user id and server token kept in PreferenceManager, and enqueues it
 * asynchronously. The callbacks then pick a view method or a toast by the response's error code.
 * The constructor creates the API service and preference manager once, so both calls share them,
 * and the stored context backs every toast and connectivity dialog.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoRequest;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoResponse;
import lantalio.bkl.com.connect.Model.PaymentInfo.Userdata;
import lantalio.bkl.com.connect.Model.Paymentdata;
import lantalio.bkl.com.connect.Model.UserProRequest;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySubscriptionService {
    private static final String TAG = MySubscriptionService.class.getSimpleName();
    /**
     * Context used for toasts and the no-connectivity dialog, held for the service's whole
     * lifetime.
     */
    private Context mContext;
    private RetrofitService apiService;
    private IMySubscriptionView view;
    private PreferenceManager preferenceManager;


    public MySubscriptionService(Context context, IMySubscriptionView view) {
        this.mContext = context;
        this.view = view;
        // The Retrofit service is built from the context-aware ApiClient once per service
        // instance.
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
        this.preferenceManager = new PreferenceManager(context);
    }

    /**
     * Outcomes: null body hides the dialog and shows a generic toast; the two known codes go to
     * getPaymentInfo or onNoPaymentInfoFoundResponse; any other code shows the server's message.
     */
    public void getUserSubscriptionDetails() {
        view.onProgressDialogShow();
        PaymentInfoRequest request = new PaymentInfoRequest();
        Userdata userdata = new Userdata();
        // The user id is sent as text, converted with String.valueOf.
        userdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        userdata.setServerToken(preferenceManager.getServerToken());
        request.setUserdata(userdata);

        Call<PaymentInfoResponse> requestCall = apiService.getUserPaymentInfo(request);

        final Gson gson = new Gson();
        // The request carries the server token, so its body is not logged
        Log.i(TAG, "getUserSubscriptionDetails: Request sent");
        // enqueue returns at once, so the progress dialog stays up until one of the callbacks
        // below hides it.
        requestCall.enqueue(new Callback<PaymentInfoResponse>() {
            @Override
            public void onResponse(Call<PaymentInfoResponse> call, Response<PaymentInfoResponse> response) {
                // Gson turns a null body into the text null, so this log line is safe before the
                // null check.
                String respo = gson.toJson(response.body());
                Log.i(TAG, "onResponse: Response >>> " + respo);
                PaymentInfoResponse infoResponse = response.body();
                // Retrofit leaves the body null for non-success HTTP responses, so this branch
                // also covers server errors.
                if (infoResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = infoResponse.getErrCode();
                String error_msg = infoResponse.getErrMessage();
                // Hiding before the branch means every code path below leaves the dialog closed.
                view.onProgressDialogHide();
                // EC100: payment info found, EC8985: no payment info for this user
                if (error_code.equals("EC100")) {
                    view.getPaymentInfo(infoResponse);
                } else if (error_code.equals("EC8985")) {
                    view.onNoPaymentInfoFoundResponse();
                } else {
                    // Unknown codes surface the server's own message rather than a fixed text.
                    Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentInfoResponse> call, Throwable t) {
                // Hidden first so a transport failure never leaves the dialog showing.
                view.onProgressDialogHide();
                // Only a connectivity failure gets a dialog; any other throwable is just logged.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: onFailure >>> " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Cancels the stored user's subscription; the request wraps user id and token in Paymentdata
     * inside a UserProRequest.
     */
    public void cancelUserSubscription() {
        view.onProgressDialogShow();
        UserProRequest request = new UserProRequest();
        Paymentdata paymentdata = new Paymentdata();
        paymentdata.setServerToken(preferenceManager.getServerToken());
        paymentdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        request.setPaymentdata(paymentdata);
        Call<APIResponse> responseCall = apiService.cancelUserSubscription(request);
        final Gson gson = new Gson();
        // The request carries the server token, so its body is not logged
        Log.i(TAG, "cancelUserSubscription: request sent");
        responseCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // This serializes the whole Retrofit Response wrapper, not only its body.
                String responseJson =  gson.toJson(response);
                Log.i(TAG, "onResponse: responseJson >>> " + responseJson);
                APIResponse apiResponse = response.body();
                // On E100 the server's message is shown, the dialog hidden and the view switched
                // to its cancelled state; any other code gets a generic retry toast.
                if (apiResponse.getErr_code().equals("E100")) {
                    Toast.makeText(mContext, apiResponse.getErr_message(), Toast.LENGTH_SHORT).show();
                    view.onProgressDialogHide();
                    view.setOnCancelSubscriptionView();
                } else {
                    Toast.makeText(mContext, "Try Again..!", Toast.LENGTH_SHORT).show();
                    view.onProgressDialogHide();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // A connectivity failure shows the shared network dialog; other throwables are not
                // reported.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
            }
        });
    }
}
