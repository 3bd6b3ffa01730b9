/*
 * Sends the hot-notes requests for one view and passes the results back to it through the
 * IHotNotesView callbacks. Each method builds a RequestObject from stored preferences or from
 * caller data, then queues it on the shared Retrofit service so that it runs in the background.
 * getHotNotes and uploadHotNotesMedia show the view's progress dialog before sending, and their
 * callbacks hide it on both response and failure. updateReadHotNote shows no progress and only
 * logs its result. Failures of type NoConnectivityException also open the connectivity dialog from
 * NetworkUtil, and every other failure is only logged.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.hotNotes.Presenter.IHotNotesView;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.NoteData;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HotNotesService {

    private static final String TAG = HotNotesService.class.getSimpleName();
    /**
     * Kept so the callbacks can show toasts and dialogs, since they run after the calling method
     * has returned.
     */
    private Context mContext;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;
    private IHotNotesView view;

    /*
    Initialization
     */
    HotNotesService(Context context, IHotNotesView view) {

        this.mContext = context;
        // Built once for each service, so all requests from this instance share the same Retrofit
        // service.
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(mContext);
        this.view = view;
    }

    /*
    Get the hot notes
     */
    void getHotNotes() {
        view.onProgressDialogShow();
        // Read as "lat,lng" text, or the literal NA when no location is stored.
        String latLng = preferenceManager.getLatLng();
        Log.i(TAG, "getHotNotes: LatLong >>> " + latLng);
        List<String> latLonList;
        // NA leaves the list empty, so latitude and longitude are sent as null below. Any other
        // value is split on commas, for example "12.9,77.6" gives ["12.9", "77.6"].
        if (!latLng.equals("NA")) {
            latLonList = Arrays.asList(latLng.split(","));
        } else {
            latLonList = new ArrayList<>();
        }

        RequestObject requestObject = new RequestObject();
        NoteData noteData = new NoteData();
        noteData.setServer_token(preferenceManager.getServerToken());
        noteData.setUser_id(preferenceManager.getUserId());
        // Only emptiness is checked here, so reading index 1 needs the stored value to contain at
        // least one comma.
        if (!latLonList.isEmpty()) {
            noteData.setLatitude(latLonList.get(0));
            noteData.setLongitude(latLonList.get(1));
        } else {
            noteData.setLatitude(null);
            noteData.setLongitude(null);
        }
        requestObject.setNotedata(noteData);
        Call<APIResponse> requestCall = apiService.getHotNotes(requestObject);
        // The call is queued rather than run here, so getHotNotes returns at once, and Retrofit
        // delivers these callbacks on Android's main thread, which lets them touch the UI.
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                APIResponse apiResponse = response.body();
                // A null body means Retrofit found no parsed payload, as happens for non-2xx
                // statuses. In that case the dialog is hidden and a generic toast is shown.
                if (apiResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message();
                Gson gson = new Gson();
                String responseJson = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse: Response >>> " + responseJson);
                // The dialog is hidden before the branch, so it closes whatever code the server
                // returns.
                view.onProgressDialogHide();
                // Only EC100 passes the whole response to the view. Any other code shows the
                // server's message as a toast.
                if (error_code.equals("EC100")) {
                    view.onGetHotNotesResponseReceived(apiResponse);
                } else {
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // Offline failures also get the connectivity dialog, and every failure hides the
                // progress dialog.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: onFailure >>> " + t);
                t.printStackTrace();
                view.onProgressDialogHide();
            }
        });
    }

    void deleteHotNotes() {

    }

    /*
     For uploading the hot notes media details
     */
    void uploadHotNotesMedia(RequestObject requestObject, File file, boolean isFile) {

        // When isFile is true, the file goes as a multipart part next to the request object. When
        // it is false, the part is null and only the request object is sent.
        view.onProgressDialogShow();
        Gson gson = new Gson();
        Call<APIResponse> requestCall;
        if (isFile) {
            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The media type from the request becomes the multipart field name, so the server gets
            // the file under that key. getMediauploadata must therefore be non-null whenever a
            // file is attached.
            String type = requestObject.getMediauploadata().getType();
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData(type, file.getName(), requestFile);
            requestCall = apiService.uploadMedia(body, requestObject);
        } else {
            requestCall = apiService.uploadMedia(null, requestObject);
        }
        // The request is serialised only for logging, after the call has been built, so this does
        // not change what is sent.
        String jsonRequest = gson.toJson(requestObject);
        Log.i(TAG, "uploadHotNotesMedia: Request >>>" + jsonRequest);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // The dialog is hidden first, before the body is checked, so every response path
                // closes it.
                view.onProgressDialogHide();
                Gson gson = new Gson();
                Log.i(TAG, "onResponse: Actual response >>> " + gson.toJson(response.body()));
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String JsonResponse = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse: Response>>> " + JsonResponse);
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message();

                // Only E100 triggers the view's upload-success callback. Any other code shows the
                // server's message as a toast.
                if (error_code.equals("E100")) {
                    view.onUploadSuccessResponseReceived();
                } else {
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: onFailure >>>" + t);
                t.printStackTrace();
                view.onProgressDialogHide();
            }
        });

    }

    /*
    For updating the hot note status after read the hot notes
     */
    void updateReadHotNote(List<Integer> ids) {
        // Reports the given note ids as read in a single request. The view is never told the
        // outcome and no progress is shown, so the caller can keep going at once.
        RequestObject requestObject = new RequestObject();
        NoteData noteData = new NoteData();
        noteData.setServer_token(preferenceManager.getServerToken());
        noteData.setUser_id(preferenceManager.getUserId());
        noteData.setNote_id(ids);
        requestObject.setNotedata(noteData);
        Call<APIResponse> requestCall = apiService.readHotnoteStatus(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                APIResponse apiResponse = response.body();
                Log.i(TAG, "onResponse: Response>>>> " + new Gson().toJson(apiResponse));
                // A missing body ends quietly after the log line above.
                if (apiResponse == null) return;
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message();
                if (error_code.equals("E100")) {
                    Log.i(TAG, "HotNote onResponse: HotNote read >> " + error_message);
                } else {
                    Log.i(TAG, "HotNote onResponse: HotNote read >> " + error_message);
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // Offline failures still open the connectivity dialog, even though this call shows
                // no progress.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: >>> " + t);
                t.printStackTrace();
            }
        });
    }
}
