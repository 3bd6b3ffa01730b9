/*
 * Loads the stored user's favourite friends over Retrofit and hands them to an IMyFavoriteView.
 * getMyFavoriteFriends shows the view's progress dialog, sends the token and user id from
 * PreferenceManager in a UserRequest, and hides the dialog in every callback path. A reply with
 * code E100 passes its list to onFavoriteResponseReceived, any other code shows the server
 * message, and a missing body shows a generic toast.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.FavouriteListResponse;
import lantalio.bkl.com.connect.Model.Favouritelist;
import lantalio.bkl.com.connect.Model.profileCard.ProfileData;
import lantalio.bkl.com.connect.Model.profileCard.UserRequest;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragmentService {

    private static final String TAG = FavoriteFragmentService.class.getSimpleName();
    private Context mContext;
    private IMyFavoriteView view;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;

    public FavoriteFragmentService(Context context, IMyFavoriteView view) {
        mContext = context;
        this.view = view;
        apiService = ApiClient.getClient(context).create(RetrofitService.class);
        // Created once here, unlike MyConnectionService, so every request reuses this instance.
        preferenceManager = new PreferenceManager(context);

    }

    public void getMyFavoriteFriends() {
        view.onProgressDialogShow();
        UserRequest request = new UserRequest();
        ProfileData profileData = new ProfileData();
        profileData.setServerToken(preferenceManager.getServerToken());
        profileData.setUserId(preferenceManager.getUserId());
        request.setProfileData(profileData);

        Call<FavouriteListResponse> requestCall = apiService.getAllFavoriteFriends(request);
        // The request body carries the server token, so it is not logged
        Log.i(TAG, "getMyFavoriteFriends: Request sent");

        requestCall.enqueue(new Callback<FavouriteListResponse>() {
            @Override
            public void onResponse(Call<FavouriteListResponse> call,
                                   Response<FavouriteListResponse> response) {
                // Hiding the dialog first means the missing-body, error-code and success paths all
                // close it.
                view.onProgressDialogHide();
                FavouriteListResponse actualResponse = response.body();
                // A non-2xx status or a body that could not be read gives null here.
                if (actualResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = actualResponse.getErrCode();
                String error_message = actualResponse.getErrMessage();
                // "E100" is the success code. Any other value shows the server's error message and
                // leaves the view's list untouched.
                if (error_code.equals("E100")) {
                    // The list is passed on as received, and the view decides what an empty list
                    // means.
                    List<Favouritelist> favouriteList = actualResponse.getFavouritelist();
                    view.onFavoriteResponseReceived(favouriteList);
                } else {
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FavouriteListResponse> call, Throwable t) {
                // Only a missing connection gets a dialog. Other failures are logged and just
                // close the progress dialog.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: " + t);
                t.printStackTrace();
                view.onProgressDialogHide();
            }
        });

    }
}
