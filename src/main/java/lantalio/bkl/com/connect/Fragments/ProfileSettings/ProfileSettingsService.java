/*
 * Sends connect settings and profile media to the server through Retrofit and reports results to
 * an IProfileSettings view. Both calls run asynchronously with enqueue, and the token and user id
 * for each request come from PreferenceManager. A successful settings call passes the returned
 * settings to the view; a successful upload hands the stored path to FirebaseService. On failure
 * both show a retry toast, plus a connectivity dialog when the cause is a NoConnectivityException.
 */
package lantalio.bkl.com.connect.Fragments.ProfileSettings;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.ConnectSettings;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;
import lantalio.bkl.com.connect.activities.MainActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileSettingsService {
    private RetrofitService apiService;
    private Context mContext = null;
    private FirebaseHandler firebaseHandler;
    private PreferenceManager preferenceManager;
    private IProfileSettings view;
    private static final String TAG = ProfileSettingsService.class.getSimpleName();

    /**
     * The context is used for toasts and dialogs. After a successful upload a MainActivity host
     * reloads its nav header.
     */
    public ProfileSettingsService(final Context context, IProfileSettings view) {
        this.mContext = context;
        this.view = view;
        // Each instance builds its own Retrofit service from ApiClient's client for this context.
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
        this.firebaseHandler = new FirebaseHandler(mContext);
        this.preferenceManager = new PreferenceManager(context);
    }

    /**
     * Stamps the stored token and user id onto the caller's settings object, changing it in place,
     * then posts it wrapped in a RequestObject.
     */
    public void updateConnectSettings(final ConnectSettings connectSettings, final Boolean showToast) {
        RequestObject requestObject = new RequestObject();
        connectSettings.setServer_token(preferenceManager.getServerToken());
        connectSettings.setUser_id(preferenceManager.getUserId());
        requestObject.setConnectsettingsdata(connectSettings);
        final Gson gson = new Gson();
        // the request carries the server token, so its body is not logged
        Log.i(TAG, "Connect Update Request>>>>");

        Call<APIResponse> resultCall = apiService.updateConnectSettings(requestObject);
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // they can update views and show toasts.
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                Log.i(TAG, "onResponse: Response >>> " + gson.toJson(response.body()));

                APIResponse apiResponse = response.body();
                // The progress dialog is hidden on any HTTP response, successful or not.
                view.onProgressDialogHide();


                // isSuccessful means an HTTP 2xx status; the body's settings go to the view, and
                // the server message is toasted only when showToast is true.
                if (response.isSuccessful()) {
                    ConnectSettings connectSettings = apiResponse.getConnectsettingsdata();
                    view.onConnectSettingsUpdate(connectSettings);
                    if (showToast)
                        Toast.makeText(mContext, apiResponse.getErr_message(), Toast.LENGTH_LONG).show();

                } else {
                    try {
                        // Non-2xx responses are only logged; the view is not updated.
                        Log.i(TAG, response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("dev_trace", e.getMessage());
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // onFailure means no HTTP response arrived, for example no network or a timeout.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Toast.makeText(mContext, "Try Again!", Toast.LENGTH_LONG).show();

                Log.i(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * requestObject must carry a MediaUpload with its type set, because that type names the
     * multipart part and is passed on to Firebase.
     */
    public void setProfileMedia(final RequestObject requestObject, File file) {

        view.onProgressDialogShow();
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final String type = requestObject.getMediauploadata().getType();
        // Example: type profile_pic and a file named img.jpg send a part named profile_pic with
        // filename img.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData(type, file.getName(), reqFile);
        final Gson gson = new Gson();
        // the request carries the server token, so only the media type is logged
        Log.i("dev_trace", "REquest>>>>>>>>>>>>" + type);

        Call<APIResponse> resultCall = apiService.uploadMedia(body, requestObject);
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {

                APIResponse apiResponse = response.body();
                view.onProgressDialogHide();

                if (response.isSuccessful()) {
                    // The returned storage path, the stored user id and the media type are handed
                    // to FirebaseService.refreshFireBaseUserImages below.
                    String gs_path = apiResponse.getUploadedpath();

                    Log.i("dev_trace", "Success>>>" + gson.toJson(apiResponse));
                    Toast.makeText(mContext, "Updated successfully!", Toast.LENGTH_LONG).show();
                    // after success update firebase profile url
                    FirebaseService fService = new FirebaseService(mContext);
                    int user_id = preferenceManager.getUserId();
                    fService.refreshFireBaseUserImages(user_id, gs_path, type);

                    // after success refresh profile image in navigation header
                    if (mContext instanceof MainActivity) ((MainActivity) mContext).loadNavHeader();

                } else {
                    try {
                        Log.i("dev_trace", response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("dev_trace", e.getMessage());
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // Unlike the settings call, the upload also hides its progress dialog on failure.
                view.onProgressDialogHide();
                Toast.makeText(mContext, "Try Again!", Toast.LENGTH_LONG).show();

                Log.i("dev_trace", "onFailure: " + t.getMessage());

            }
        });

    }
}
