/*
 * Asks the server for the mutual friends of the signed-in user and a given profile, and reports
 * the outcome to an IMututalFriendsView. getMutualFriends builds the request from the stored
 * server token and user id, shows the progress dialog and queues the call. The callback hides the
 * dialog on every path, then by the reply's error code hands the list to the view, reports that
 * none were found, or shows an error toast.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.mutualFriends.presenter.IMututalFriendsView;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.MutualFriendsRequest;
import lantalio.bkl.com.connect.Model.MutualFriendsResponse;
import lantalio.bkl.com.connect.Model.Mutualdata;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MutualFriendService {

    private static final String TAG = MutualFriendService.class.getSimpleName();
    /**
     * Gets progress and result callbacks after getMutualFriends has returned.
     */
    private IMututalFriendsView view;
    private RetrofitService apiService;
    private Context mContext;
    private PreferenceManager preferenceManager;

    MutualFriendService(Context context, IMututalFriendsView view) {
        mContext = context;
        this.view = view;
        // Built once per instance from ApiClient's client for this context.
        apiService = ApiClient.getClient(mContext).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(mContext);
    }

    /**
     * profileId is the other user's id as text; the caller's own id and token come from
     * preferences.
     */
    void getMutualFriends(String profileId) {

        MutualFriendsRequest request = new MutualFriendsRequest();
        Mutualdata mutualdata = new Mutualdata();
        mutualdata.setServerToken(preferenceManager.getServerToken());
        mutualdata.setProfileId(profileId);
        mutualdata.setUserId(String.valueOf(preferenceManager.getUserId()));

        request.setMutualdata(mutualdata);

        // Shown before the call is queued; every callback path hides it again.
        view.onProgressDialogShow();

        Call<MutualFriendsResponse> requestCall = apiService.getMutualFriends(request);
        Gson gson = new Gson();
        // the request carries the server token, so only the profile id is logged
        Log.i(TAG, "getMutualFriends: profileId >>> " + profileId);
        requestCall.enqueue(new Callback<MutualFriendsResponse>() {
            @Override
            public void onResponse(Call<MutualFriendsResponse> call, Response<MutualFriendsResponse> response) {
                Log.i(TAG, "onResponse: MutualFriendsResponse >>>  " + gson.toJson(response.body()));
                MutualFriendsResponse MutualFriends = response.body();
                // An HTTP error has no body, and it ends like any code other than the two below.
                String response_code = MutualFriends != null ? MutualFriends.getErrCode() : "";
                // E100 leads to the whole response going to the view, which takes the list from
                // it; EC3211 leads to the not-found path.
                if (response_code.equals("E100")) {
                    view.onProgressDialogHide();
                    view.showMutualFriendsList(MutualFriends);
                } else if (response_code.equals("EC3211")) {
                    view.onProgressDialogHide();
                    view.noMutualFriendsFound();
                    Toast.makeText(mContext, "No mutual friends found..!", Toast.LENGTH_SHORT).show();
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MutualFriendsResponse> call, Throwable t) {
                view.onProgressDialogHide();
                // Only a NoConnectivityException opens a dialog; other failures are logged only.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: Failed : >>" + t);
                t.printStackTrace();
            }
        });

    }

}
