/*
 * Fire-and-forget sender for location updates. sendLatLng builds a RetrofitService from
 * ApiClient's client, enqueues updateLatLng asynchronously and only logs the outcome. Nothing is
 * returned to the caller.
 */
package lantalio.bkl.com.connect.Services;

import android.util.Log;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceClient {

    public static void sendLatLng(RequestObject requestObject){
        Gson gson = new Gson();
        Log.i("alex", "Latlng api Request >>>>>>");
        // A new service proxy is created on every call.
        RetrofitService apiService = ApiClient.getClient().create(RetrofitService.class);
        Call<APIResponse> resultCall = apiService.updateLatLng(requestObject);
        // enqueue returns at once; on Android, Retrofit delivers the callbacks on the main thread.
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // onResponse also fires for HTTP error codes; there body() is null, and Gson logs
                // it as "null".
                Log.i("alex", "Latlng api response >>>>>>" + gson.toJson(response.body()));
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                    // onFailure covers network and conversion errors; the update is not retried.
                    Log.i("sam", "Error >>>>>>" + t.getMessage());
            }
        });
    }
}
