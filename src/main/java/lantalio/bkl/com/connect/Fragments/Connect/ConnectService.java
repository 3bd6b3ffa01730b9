/*
 * Sends the two connect-code requests to the server through Retrofit and reports results to an
 * IConnectView. Both methods build a RequestObject whose CodeData carries the stored server token
 * and user id; validateCode also adds the entered code. Each shows the progress dialog before
 * queuing and hides it in every callback. A successful HTTP reply is judged by its err_code:
 * "E100" passes the returned CodeData to the view, and any other code shows the server's message
 * in a toast. Unsuccessful HTTP replies are only logged, and network failures show a toast, with a
 * connectivity dialog first for NoConnectivityException.
 */
package lantalio.bkl.com.connect.Fragments.Connect;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.CodeData;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectService {
    private Context mContext = null;
    private IConnectView view;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;


    /**
     * The Retrofit service and preferences are built once per instance from the given context.
     */
    ConnectService(Context mContext, IConnectView view) {
        this.mContext = mContext;
        this.view = view;
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(mContext);
    }

    /**
     * The generated code is delivered through onCodeReceived only when the server answers "E100".
     */
    void getCode() {
        view.onProgressDialogShow();

        final RequestObject requestObject = new RequestObject();
        CodeData codeData = new CodeData();
        codeData.setServer_token(preferenceManager.getServerToken());
        codeData.setUser_id(preferenceManager.getUserId());
        requestObject.setCodedata(codeData);

        final Gson gson = new Gson();

        Call<APIResponse> resultCall = apiService.generateCode(requestObject);
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // Retrofit gives a null body for unsuccessful replies, so it is only used in the
                // success branch.
                final APIResponse apiResponse = response.body();
                view.onProgressDialogHide();
                if (response.isSuccessful()) {
                    Log.i("casey", "Success>>>" + gson.toJson(apiResponse));
                    String responseCode = apiResponse.getErr_code();
                    String message = apiResponse.getErr_message();
                    if (responseCode.equals("E100")) {
                        view.onCodeReceived(apiResponse.getCodedata());
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        // The error body can be read as a string once; reading it can itself fail,
                        // hence the catch.
                        Log.i("casey", response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("casey", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                view.onProgressDialogHide();
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // Shown for every failure, also after the connectivity dialog.
                Toast.makeText(mContext, "Try Again!", Toast.LENGTH_LONG).show();
                Log.i("casey", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * The typed code travels as connect_code; on "E100" a confirmation toast is shown before the
     * view gets the other user's data.
     */
    void validateCode(final String code) {
        view.onProgressDialogShow();
        final RequestObject requestObject = new RequestObject();
        CodeData codeData = new CodeData();
        codeData.setServer_token(preferenceManager.getServerToken());
        codeData.setUser_id(preferenceManager.getUserId());
        codeData.setConnect_code(code);
        requestObject.setCodedata(codeData);

        final Gson gson = new Gson();

        Call<APIResponse> resultCall = apiService.validateCode(requestObject);
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                final APIResponse apiResponse = response.body();
                view.onProgressDialogHide();
                if (response.isSuccessful()) {
                    Log.i("casey", "Success>>>" + gson.toJson(apiResponse));
                    String responseCode = apiResponse.getErr_code();
                    String message = apiResponse.getErr_message();
                    if (responseCode.equals("E100")) {
                        Toast.makeText(mContext, "Code accepted", Toast.LENGTH_LONG).show();
                        view.onConnectResponseReceived(apiResponse.getCodedata());
                    } else {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    try {
                        Log.i("rockstar", response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("rockstar", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                view.onProgressDialogHide();
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Toast.makeText(mContext, "Try Again!", Toast.LENGTH_LONG).show();
                Log.i("rockstar", "onFailure: " + t.getMessage());
            }
        });
    }
}
