/*
 * Fetches the stored user's friends list and removes a friend over Retrofit, and reports the
 * results to an IConnectionsAndFriendsView. Each public method reads the server token and user id
 * from PreferenceManager, wraps them in a RequestObject, shows the view's progress dialog, then
 * enqueues the call. Each callback hides the dialog before it passes a result on or shows a toast.
 * A NoConnectivityException on failure opens the no-connectivity dialog. A removal answered with
 * code E100 goes to myConnectionsResponseReceived, the same view method that the list fetch uses,
 * so the view redraws from whatever list that response carries.
 */
package lantalio.bkl.com.connect.Fragments.MyConnections.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.MyconnectionRequest.FriendData;
import lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse.FriendsResponse;
import lantalio.bkl.com.connect.Model.MyconnectionRequest.RequestObject;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConnectionService {

    private static final String TAG = MyConnectionService.class.getSimpleName();
    private Context mContext;
    private IConnectionsAndFriendsView view;
    private PreferenceManager preferenceManager;
    /**
     * Built once in the constructor and shared by both requests.
     */
    private RetrofitService apiService;

    public MyConnectionService(Context context, IConnectionsAndFriendsView view) {
        this.mContext = context;
        this.view = view;
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }

    public void getUserConnections(){
        // The field is only assigned here and in removeAddedFriend, so it stays null until one of
        // them runs.
        preferenceManager = new PreferenceManager(mContext);
        view.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        FriendData friendData = new FriendData(preferenceManager.getServerToken(), preferenceManager.getUserId());
        requestObject.setFrienddata(friendData);

        Call<FriendsResponse> requestCall = apiService.getUserFriends(requestObject);

        // Used only to turn the response into JSON for the log line below.
        final Gson gson = new Gson();
        // The request body carries the server token, so it is not logged
        Log.i(TAG, "getUserConnections: Request sent");
        // The call runs in the background and the callback comes back later, so the view must
        // still be able to take dialog and list calls when it arrives.
        requestCall.enqueue(new Callback<FriendsResponse>() {
            @Override public void onResponse(Call<FriendsResponse> call, Response<FriendsResponse> response) {
                FriendsResponse friendsResponse = response.body();
                // An HTTP error has no body, and an error code (such as an ended session) no list.
                if (friendsResponse == null || friendsResponse.getMyfriends() == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The whole response is logged, so any user data in the friends list ends up in
                // the log.
                String responseJson = gson.toJson(friendsResponse);
                Log.i(TAG, "onResponse: Response >>> "+responseJson);
                Log.i(TAG, "onResponse: FriendsData >>> "+friendsResponse.getMyfriends().size());
                view.onProgressDialogHide();
                view.myConnectionsResponseReceived(friendsResponse);
            }
            // Transport failures other than no connectivity only hide the dialog and show the user
            // nothing.
            @Override public void onFailure(Call<FriendsResponse> call, Throwable t) {
                Log.i(TAG, "onFailure: Failed >>> "+t);
                t.printStackTrace();
                view.onProgressDialogHide();
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }

            }
        });
    }

    /**
     * Asks the server to drop the link in which the stored user is the requestor and requesteeId
     * is the requestee.
     */
    public void removeAddedFriend(int requesteeId) {
        preferenceManager = new PreferenceManager(mContext);
        view.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        // The no-argument constructor is used here because this request also needs the requestee,
        // which the two-value constructor above does not take.
        FriendData friendData = new FriendData();
        friendData.setRequestee_user(requesteeId);
        friendData.setRequestor_user(preferenceManager.getUserId());
        friendData.setServer_token(preferenceManager.getServerToken());
        requestObject.setFrienddata(friendData);

        Call<FriendsResponse> resultCall = apiService.removeFriend(requestObject);
        resultCall.enqueue(new Callback<FriendsResponse>() {
            @Override
            public void onResponse(Call<FriendsResponse> call, Response<FriendsResponse> response) {
                view.onProgressDialogHide();
                FriendsResponse apiResponse = response.body();
                // Unsuccessful responses have no body; the error body is read below
                String responseCode = apiResponse != null ? apiResponse.getErrCode() : null;
                String errMsg = apiResponse != null ? apiResponse.getErrMessage() : null;
                // True only for a 2xx status. Only then can the body be present and the error code
                // read.
                if (response.isSuccessful()) {
                    // "E100" is the only code treated as success. Any other code shows the
                    // server's own message as a toast.
                    if (responseCode.equals("E100")) {
                        view.myConnectionsResponseReceived(apiResponse);
                    } else {
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx answer is only written to the log, with no message to the user.
                    try {
                        Log.i("jdoe",response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (e instanceof NoConnectivityException) {
                            NetworkUtil.ShowNoConnectivityDialog(mContext);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendsResponse> call, Throwable t) {
                view.onProgressDialogHide();
                // Same handling as the list fetch: other failures just close the dialog.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
            }
        });
    }
}
