/*
 * Fetches one profile's selfie book from the server and reports back to an IUserSelfieBookView.
 * The constructor builds the Retrofit service and the preference reader from the given context.
 * getUsersSelfiePictures shows the progress dialog, sends the stored user id and server token with
 * the profile id, and enqueues the call. The asynchronous callback hides the dialog, then either
 * forwards a successful response to the view or shows the server's error message as a toast.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.BookData;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserSelfieBookService {

    private static final String TAG = UserSelfieBookService.class.getSimpleName();
    private Context mContext;
    private IUserSelfieBookView view;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;

    public UserSelfieBookService(Context mContext, IUserSelfieBookView view){
        this.mContext = mContext;
        this.view = view;
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(mContext);
    }

    /**
     * Returns at once; the result arrives later on the Retrofit callback, so the view must still
     * be usable when that callback runs.
     */
    public void getUsersSelfiePictures(int profileId){
        view.onProgressDialogShow();

        RequestObject requestObject = new RequestObject();
        BookData bookData = new BookData();
        bookData.setUser_id(preferenceManager.getUserId());
        bookData.setServer_token(preferenceManager.getServerToken());
        bookData.setProfile_id(profileId);
        requestObject.setBookdata(bookData);

        Call<APIResponse> requestCall = apiService.getSelfieBook(requestObject);

        Log.i(TAG, "getUsersSelfiePictures: profileId >>> "+profileId);

        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(@NonNull Call<APIResponse> call, @NonNull Response<APIResponse> response) {
                view.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                // A missing body, as Retrofit gives for a non-2xx response, ends here silently
                // after the dialog has been hidden.
                if(apiResponse == null){
                    return;
                }
                String error_code = apiResponse.getErr_code();
                String error_message = apiResponse.getErr_message();

                // Only the EC100 code reaches the view; any other code shows the server's message
                // as a short toast.
                if(error_code.equals("EC100")){
                    view.onUserSelfieBookResponseReceived(apiResponse);
                }else{
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<APIResponse> call, @NonNull Throwable t) {
                // Connectivity failures also get a dialog; every failure still hides the progress
                // dialog.
                if(t instanceof NoConnectivityException){
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>> "+t);
                t.printStackTrace();
            }
        });

    }

}
