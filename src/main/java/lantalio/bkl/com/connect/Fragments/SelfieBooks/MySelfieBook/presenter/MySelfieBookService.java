/*
 * Sends four album requests (fetch, upload, caption edit and delete) through a Retrofit service
 * built from ApiClient. Fetch, caption edit and delete stamp the server token and user id from
 * PreferenceManager into a new RequestObject; upload sends the caller's RequestObject as given.
 * Fetch and upload report to an IMySelfieBookView, while caption edit and delete report to an
 * IGridViewFragmentView. Each constructor fills only one of those two fields, so an instance
 * serves only the matching pair of methods. Each call shows a progress dialog and enqueues the
 * request. The callback then hides the dialog and either forwards the reply or toasts err_message,
 * and a NoConnectivityException failure also raises a no-connectivity dialog.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.BookData;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySelfieBookService {
    /**
     * Log tag, the simple class name.
     */
    private static final String TAG = MySelfieBookService.class.getSimpleName() ;
    private Context mContext ;
    /**
     * Set only by the first constructor; read by getMySelfieBook and uploadSelifiesTOAlbum.
     */
    private IMySelfieBookView view ;
    /**
     * Set only by the second constructor; read by editSelfieCaption and deletePictureFromAlbum.
     */
    private  IGridViewFragmentView adapterView ;
    /**
     * Retrofit proxy created once per instance from ApiClient's client for this context.
     */
    private RetrofitService apiService ;
    /**
     * Supplies the server token and user id written into every RequestObject this class builds
     * itself.
     */
    private PreferenceManager preferenceManager ;

    /**
     * Album-screen constructor: adapterView stays null, so only the fetch and upload calls can be
     * used on this instance.
     */
    public MySelfieBookService(Context context,IMySelfieBookView view){
        mContext = context ;
        this.view = view ;
        apiService = ApiClient.getClient(context).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Grid constructor: view stays null, so only caption edit and delete can be used on this
     * instance.
     */
    public MySelfieBookService(Context context,IGridViewFragmentView adapterView){
        mContext = context ;
        this.adapterView = adapterView ;
        apiService = ApiClient.getClient(context).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(context);
    }


    /**
     * Fetches the album for the stored user id; the reply reaches the view only for EC100 or
     * EC10011, and any other code toasts err_message.
     */
    public void getMySelfieBook(){
        view.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        BookData bookData = new BookData();
        bookData.setServer_token(preferenceManager.getServerToken());
        bookData.setUser_id(preferenceManager.getUserId());
        requestObject.setBookdata(bookData);
        // Enqueued rather than executed, so this method returns at once and the outcome arrives in
        // one of the two callbacks below.
        final Call<APIResponse> requestCall = apiService.getSelfieBook(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {

                APIResponse apiResponse = response.body();
                // Retrofit gives a null body when the response is unsuccessful or empty; the
                // dialog still has to be hidden before returning, or it would stay up.
                if (apiResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                // Serialised back to JSON only for the log line below.
                String responseJson = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse: Response >>> "+responseJson);
                String error_code = apiResponse.getErr_code() ;
                String error_message = apiResponse.getErr_message() ;
                // EC100 and EC10011 take the same path; every branch hides the dialog before doing
                // anything else.
                switch (error_code){
                    case "EC100":
                        view.onProgressDialogHide();
                        view.onReceivedGetSelfieBookResponse(apiResponse);
                        break;
                    case "EC10011":
                        view.onProgressDialogHide();
                        view.onReceivedGetSelfieBookResponse(apiResponse);
                        break;
                    default:
                        view.onProgressDialogHide();
                        Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // The type check only adds the connectivity dialog; every failure, including that
                // one, still hides the progress dialog below.
                if(t instanceof NoConnectivityException){
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>> "+t );
                t.printStackTrace();
            }
        });
    }



    /**
     * Uploads one image file as a multipart part alongside the caller's RequestObject, whose
     * getMediauploadata() must already be filled in.
     */
    public void uploadSelifiesTOAlbum(RequestObject requestObject,File image){
        view.onProgressDialogShow();
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"), image);

        // The media type string becomes the multipart form field name, and the file's own name
        // becomes the part's filename.
        String type = requestObject.getMediauploadata().getType();
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(type, image.getName(), requestFile);

        // Declared final so the callback below can reuse this same Gson instance to log the reply.
        final Gson gson = new Gson();
        String json = gson.toJson(requestObject);

        // Logging only; neither this line nor the next changes the request.
        Log.i(TAG, "uploadSelifiesTOAlbum: UnixTime >>> "+requestObject.getMediauploadata().getAdded_on());

        Log.i(TAG, "Request >>>>>>>"+json);

        // The file part and the whole RequestObject travel in one call; how the object is encoded
        // is set by the RetrofitService declaration.
        Call<APIResponse> requestCall = apiService.uploadMedia(body,requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String responseJson   = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse:  Response >>> "+responseJson);
                String error_code = apiResponse.getErr_code() ;
                String error_message = apiResponse.getErr_message() ;
                // Only err_code E100 hands the reply to onReceivedUploadResponse; the fetch above
                // checks the EC-prefixed codes instead.
                if (error_code.equals("E100")){
                    // Picture Upload Success full.
                    view.onProgressDialogHide();
                    view.onReceivedUploadResponse(apiResponse);
                }
                else {
                    // Something went wrong.
                    view.onProgressDialogHide();
                    Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if(t instanceof NoConnectivityException){
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>> "+t );
                t.printStackTrace();
            }
        });
    }


    /**
     * Sends a new caption for the picture identified by slm_Id. Both outcomes just toast the
     * server's message; a reply without a body toasts the app's own failure text.
     */
    public void editSelfieCaption(int slm_Id,String media_Caption){
        // Progress goes to adapterView, so this instance must come from the IGridViewFragmentView
        // constructor.
        adapterView.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        BookData bookData = new BookData();
        bookData.setServer_token(preferenceManager.getServerToken());
        bookData.setUser_id(preferenceManager.getUserId());
        // slm_id selects the picture and text carries the new caption; the token and user id come
        // from preferences, as in the fetch.
        bookData.setSlm_id(slm_Id);
        bookData.setText(media_Caption);
        requestObject.setBookdata(bookData);

        final Call<APIResponse> requestCall = apiService.updateAlbum(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // Hidden before the body is checked, so neither the null path nor the branches
                // below need their own hide call.
                adapterView.onProgressDialogHide();
                APIResponse apiResponse = response.body() ;
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message() ;
                Gson gson = new Gson();
                String responseJson = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse: Response >>> "+responseJson);
                // Nothing is passed back to adapterView, so this class does not refresh a caption
                // already shown in the grid.
                if(error_code.equals("E100")){
                    // Caption Update Success full.
                    Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                }
                else{
                    // Some thing went wrong
                    Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if(t instanceof NoConnectivityException){
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                adapterView.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>> "+t );
                t.printStackTrace();
            }
        });
    }

    /**
     * Asks the server to remove one picture, identified by both its slm_id and its media URL; as
     * with caption edit, the outcome is only toasted.
     */
    public void deletePictureFromAlbum(int slm_Id,String mediaUrl){
        adapterView.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        BookData bookData = new BookData();
        bookData.setServer_token(preferenceManager.getServerToken());
        bookData.setUser_id(preferenceManager.getUserId());
        bookData.setSlm_id(slm_Id);
        bookData.setMedia_url(mediaUrl);
        requestObject.setBookdata(bookData);

        final Call<APIResponse> requestCall = apiService.deleteSelfiePic(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                adapterView.onProgressDialogShow();
                APIResponse apiResponse = response.body() ;
                if (apiResponse == null) {
                    adapterView.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message() ;
                Gson gson = new Gson();
                String responseJson = gson.toJson(apiResponse);
                Log.i(TAG, "onResponse: Response >>> "+responseJson);
                // Reached only once the body is known to be present, so the dialog is down before
                // either branch toasts err_message.
                adapterView.onProgressDialogHide();
                if(error_code.equals("E100")){
                    // Selfie deleted Success full
                    Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                }
                else{
                    // Something went wrong.
                    adapterView.onProgressDialogHide();
                    Toast.makeText(mContext,error_message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if(t instanceof NoConnectivityException){
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                adapterView.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>> "+t );
                t.printStackTrace();
            }
        });

    }



}
