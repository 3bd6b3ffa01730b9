/*
 * Reports completed payments to the backend through Retrofit and acts on the reply with dialogs
 * and preference updates. sendPaymentDetailsToServer builds a request from the stored server token
 * and user id plus the given token and type, then enqueues it. On a success code it shows a dialog
 * whose Ok button marks the user pro, sets the max radius and asks the fragment to close.
 * makeSubscription sends a Google subscription record, sets the pro flag on success and pops the
 * activity's back stack. Both calls share the context, preference manager and API service built in
 * the constructors, and report results only through later callbacks.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment.service;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.IStripePaymentFragment;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.dialog.ProgressDialogFragment;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentObject;
import lantalio.bkl.com.connect.Model.PaymentRequest;
import lantalio.bkl.com.connect.Model.PaymentResponse;
import lantalio.bkl.com.connect.Model.Paymentdata;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;
import lantalio.bkl.com.connect.activities.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendDetailsToServerService {
    private Context mContext;
    /**
     * Receives finishProgress and finishCurrentFragment calls; only the two-argument constructor
     * sets it, and sendPaymentDetailsToServer relies on it in every callback path.
     */
    private IStripePaymentFragment iStripePaymentFragment;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;
    private ProgressDialogFragment progressDialogFragment;


    /**
     * Creates the preference manager and the Retrofit service from ApiClient using the given
     * context; use this form before calling sendPaymentDetailsToServer.
     */
    public SendDetailsToServerService(Context mContext,IStripePaymentFragment iStripePaymentFragment){
        this.mContext = mContext;
        this.iStripePaymentFragment = iStripePaymentFragment;
        preferenceManager = new PreferenceManager(mContext);
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);

    }
    /**
     * Leaves the fragment callback unset, which fits makeSubscription since its callbacks never
     * use it.
     */
    public SendDetailsToServerService(Context mContext){
        this.mContext = mContext;
        preferenceManager = new PreferenceManager(mContext);
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);

    }

    /**
     * Returns at once; the outcome arrives later in onResponse or onFailure, and each path ends
     * the fragment's progress indicator.
     */
    public void sendPaymentDetailsToServer(String payToken, String payType){

        PaymentRequest request = new PaymentRequest();
        Paymentdata paymentdata = new Paymentdata();
        // Token and user id are read from preferences at call time, and the numeric user id is
        // sent as a String.
        paymentdata.setServerToken(preferenceManager.getServerToken());
        paymentdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        paymentdata.setPay_token(payToken);
        paymentdata.setPay_type(payType);
        request.setPaymentdata(paymentdata);

        Call<PaymentResponse> call = apiService.updatePayment(request);

        // The request carries the server and payment tokens, so only the payment type is logged
        Log.i("PaymentService","get paymentRequest Request>>>>>>" + payType);
        // enqueue runs the request asynchronously, so nothing after this line waits for the
        // server.
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response);
                Log.i("PaymentService","get PaymentService response >>>>" + json);
                PaymentResponse paymentResponse = response.body();
                // Retrofit leaves the body null for unsuccessful HTTP statuses, so such replies
                // only end progress and show no dialog.
                if (paymentResponse == null) {
                    iStripePaymentFragment.finishProgress();
                    return;
                }
                // "E100" is the only code treated as success; any other code shows the server's
                // error message instead.
                if (paymentResponse.getErrCode().equals("E100")){
                    iStripePaymentFragment.finishProgress();
                    ShowDialogSuccess("Payment updated successfully");

                } else {
                    ShowDialogError(paymentResponse.getErrMessage());
                    iStripePaymentFragment.finishProgress();
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // Connectivity failures get an extra dialog, while all failures are logged and end
                // progress.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i("PaymentService","Error >>>>>>" +  t.getMessage());
                iStripePaymentFragment.finishProgress();

            }

        });
    }




    /**
     * The pro flag, radius and fragment close happen only when the user taps Ok, not when the
     * reply arrives; touches outside the dialog do not dismiss it.
     */
    private void ShowDialogSuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Payment Message..!");
        builder.setMessage(message);
        //Setting message manually and performing action on button click
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
				preferenceManager.setIsUserPro(true);
				preferenceManager.setMaxRadius(8046.0);
				iStripePaymentFragment.finishCurrentFragment();

            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);


    }
    /**
     * Ok has no listener, so tapping it just dismisses the dialog and leaves preferences
     * unchanged.
     */
    private void ShowDialogError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Payment Message..!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", null);
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends a subscription purchase record with no progress handling; on success the user is
     * marked pro and the current screen is popped.
     */
    public void makeSubscription(String start_date, String purchase_date, String transaction_id, String product_id, double amount) {

        PaymentObject request = new PaymentObject();
        PaymentObject.Paymentdata paymentdata = new PaymentObject.Paymentdata();
        paymentdata.setServerToken(preferenceManager.getServerToken());
        paymentdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        // Fixed field values are sent as-is for every subscription request.
        paymentdata.setPayment_type("M");
        paymentdata.setPayment_channel("Google");
        paymentdata.setApp_type("C");

      PaymentObject.Paymentdata.PaymentIObject payobj = new  PaymentObject.Paymentdata.PaymentIObject();
      payobj.setProductId(product_id);
      payobj.setPurchaseDate(start_date);
      payobj.setStartDate(purchase_date);
      payobj.setTransactionId(transaction_id);
      payobj.setAmount(amount);
        paymentdata.setPayment_object(payobj);
        request.setPaymentdata(paymentdata);

        Call<PaymentResponse> call = apiService.makePayment(request);

        Gson gson = new Gson();
        String json = gson.toJson(request);

        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response);
                Log.i("PaymentService","get PaymentService response >>>>" + json);
                PaymentResponse paymentResponse = response.body();
                // A null body is ignored silently, since this flow has no progress indicator to
                // end.
                if (paymentResponse != null){
                    if (paymentResponse.getErrCode().equals("E100")){
                        preferenceManager.setIsUserPro(true);
                        // The cast requires the context to be MainActivity; if it or the pop
                        // fails, the error is printed while the pro flag stays set.
                        try {
                            ((MainActivity) mContext).getSupportFragmentManager().popBackStack();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
						ShowDialogError(paymentResponse.getErrMessage());

                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // Failures are only logged, plus a connectivity dialog when there is no network;
                // the caller is not notified.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i("PaymentService","Error >>>>>>" +  t.getMessage());

            }

        });
    }

}
