/*
 * Sends the signed-in user's connection actions to the server and reports the results back to the
 * screen. These actions are listing neighbours, reporting, removing, liking, favouriting and
 * tagging. Each method reads the server token and user id from PreferenceManager, wraps them with
 * its arguments in a request object, and enqueues an asynchronous Retrofit call. The callbacks
 * hide the progress dialog shown before the call, compare the response's error code string, and
 * show a Toast or pass data to INeighbourView. The context, view and API service are set once in
 * the constructor and shared by every call. A successful removeConnection starts a fresh
 * getConnectionList so the list can be refreshed.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.ConnectionRequest;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.ReportUserRequest.ReportUserRequest;
import lantalio.bkl.com.connect.Model.ReportUserRequest.Userdata;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.Tags.Tagdata;
import lantalio.bkl.com.connect.Model.Tags.UsersTagRequest;
import lantalio.bkl.com.connect.Model.Tags.UsersTagResponse;
import lantalio.bkl.com.connect.Model.profileCard.Connectdata;
import lantalio.bkl.com.connect.Model.profileCard.FavouriteResponse;
import lantalio.bkl.com.connect.Model.profileCard.ProfileData;
import lantalio.bkl.com.connect.Model.profileCard.ProfileLikeResponse;
import lantalio.bkl.com.connect.Model.profileCard.UserRequest;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no request state of its own, so several calls may be in flight at once, each with its own
 * callback.
 */
public class NeighbourService {
    private static final String TAG = NeighbourService.class.getSimpleName();
    /**
     * Kept for use inside the callbacks, after the calling method has returned, to build Toasts
     * and the no-connectivity dialog.
     */
    private Context mContext = null;
    /**
     * Receives the progress show and hide signals, and the neighbour list from getConnectionList.
     */
    private INeighbourView view;
    private RetrofitService apiService;
    private PreferenceManager preferenceManager;

    public NeighbourService(Context context, INeighbourView neighbourView) {
        this.mContext = context;
        this.view = neighbourView;
        // One Retrofit service per instance, built from the client that ApiClient configures for
        // this context.
        apiService = ApiClient.getClient(context).create(RetrofitService.class);
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * @param showProgress based on true or false progress bar will show
     */
    public void getConnectionList(boolean showProgress, final boolean isGroup) {
        // With showProgress false the call runs as a silent refresh, yet the callbacks still call
        // onProgressDialogHide, so the view must accept a hide without a matching show.
        if (showProgress) {
            view.onProgressDialogShow();
        }

        // The request carries the stored token, user id, search radius and lat/long, nested under
        // connectiondata in a RequestObject.
        RequestObject requestObject = new RequestObject();
        ConnectionRequest connectionRequest = new ConnectionRequest();
        connectionRequest.setServer_token(preferenceManager.getServerToken());
        connectionRequest.setUser_id(preferenceManager.getUserId());
        connectionRequest.setRadius(preferenceManager.getRadius());
        connectionRequest.setUser_latlong(preferenceManager.getLatLng());
        requestObject.setConnectiondata(connectionRequest);
        // Used only to write the response as JSON into the log.
        final Gson gson = new Gson();
        Call<APIResponse> resultCall = apiService.getNeighbourList(requestObject);
        // Retrofit on Android delivers these callbacks on the main thread, which the Toasts and
        // view calls depend on.
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // Read before the success check; for a non-2xx response the body is null and only
                // errorBody has content.
                APIResponse apiResponse = response.body();
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: >>> " + gson.toJson(apiResponse));
                    String responseCode = apiResponse.getErr_code();
                    String message = apiResponse.getErr_message();
                    // E100 with a list delivers the list; E100 without one is handled by the null
                    // branch below.
                    if (responseCode.equals("E100")) {
                        view.onProgressDialogHide();
                        List<Neighbour> neighbourList = apiResponse.getConnectionlist();
                        // A null list is different from an empty one: group mode receives a new
                        // empty list, while other modes get only a "No connections found." Toast
                        // and no list call.
                        if (neighbourList != null) {
                            view.onConnectionReceived(apiResponse.getConnectionlist());
                            // The server message is shown only for a visible, non-group load. For
                            // example, (true, false) shows it, but (true, true) and (false, false)
                            // do not.
                            if (showProgress) {
                                if (isGroup == false)
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Giving group mode an empty list still fires onConnectionReceived, so
                            // a group screen gets a callback in every E100 case.
                            if (isGroup) {
                                List<Neighbour> connectionlist = new ArrayList<>();
                                view.onConnectionReceived(connectionlist);
                                Log.i(TAG, "onResponse>>>" + gson.toJson(apiResponse));
                            } else {
                                Toast.makeText(mContext, "No connections found.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (responseCode.equals("EC002")) {
                        // For EC002, group mode again receives an empty list, while non-group mode
                        // gets only the progress hide and no list.
                        if (isGroup) {
                            List<Neighbour> connectionlist = new ArrayList<>();
                            view.onConnectionReceived(connectionlist);
                        }
                        view.onProgressDialogHide();
                    } else {
                        // Any other code hides progress and shows the server's message when the
                        // list was asked for with progress.
                        view.onProgressDialogHide();
                        if (showProgress)
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response only hides progress and logs the raw error body; the user
                    // sees no message.
                    view.onProgressDialogHide();
                    // Reading errorBody().string() consumes the stream and can throw IOException,
                    // which is caught and logged.
                    try {
                        Log.i("rowan", response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("rowan", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // Progress is hidden before anything else, so it is cleared even when a dialog
                // follows.
                view.onProgressDialogHide();
                // Only a NoConnectivityException opens the dialog; any other failure is just
                // logged.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: onFailure >> " + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * This method used to report user to your connection
     *
     * @param reason        reason ToAdd user
     * @param reportUserId  Report userId
     * @param name          Username of that reported username.
     */
    public void reportUser(String reason, String reportUserId, final String name) {
        // Unlike getConnectionList, this always shows progress, and each callback path below hides
        // it.
        view.onProgressDialogShow();
        ReportUserRequest request = new ReportUserRequest();
        Userdata userdata = new Userdata();
        userdata.setServerToken(preferenceManager.getServerToken());
        userdata.setReportReason(reason);
        userdata.setReportUserId(reportUserId);
        // Userdata takes the user id as a String, so it is converted here, while the other request
        // types take it unchanged.
        userdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        request.setUserdata(userdata);
        Call<APIResponse> requestCall = apiService.getReportUser(request);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // A null body covers non-2xx responses too, since errorBody is not inspected here.
                if (response.body() == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = response.body().getErr_code();
                String error_msg = response.body().getErr_message();
                Log.i(TAG, "onResponse: error_code >>> " + error_code);
                Log.i(TAG, "onResponse: error_msg >>> " + error_msg);
                // Success for this endpoint is checked as EC100, not the E100 that the other
                // methods compare against.
                if (error_code.equals("EC100")) {
                    view.onProgressDialogHide();
                    // The name parameter is used only to build this confirmation text.
                    Toast.makeText(mContext, "User " + name + " has been reported..!", Toast.LENGTH_SHORT).show();
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * This method used to Remove user from your connection
     *
     * @param neighbour
     */
    public void removeConnection(Neighbour neighbour) {
        view.onProgressDialogShow();
        UserRequest request = new UserRequest();
        Connectdata connectdata = new Connectdata();
        connectdata.setServerToken(preferenceManager.getServerToken());
        connectdata.setUserId(preferenceManager.getUserId());
        // The neighbour's user id is sent as the requester id, naming the connection to remove for
        // the current user.
        connectdata.setRequesterId(neighbour.getUserId());
        request.setConnectdata(connectdata);
        Call<APIResponse> requestCall = apiService.removeConnection(request);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                Gson gson = new Gson();
                Log.i(TAG, "onResponse: Response >>> " + gson.toJson(response.body()));
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only E100 counts as removed; any other code shows the server's message and
                // leaves the list as it is.
                if (apiResponse.getErr_code().equals("E100")) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Connection removed successfully.", Toast.LENGTH_SHORT).show();
                    // Reloads with progress in non-group mode. If the reload gets E100 with a
                    // list, the server message Toast follows "Connection removed successfully.",
                    // so two Toasts appear in turn.
                    getConnectionList(true, false);
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, apiResponse.getErr_message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * This method used to like or unlike a user .
     *
     * @param neighbour neighbour object.
     */
    public void likeUnlikeUser(Neighbour neighbour) {
        view.onProgressDialogShow();
        UserRequest request = new UserRequest();
        // The payload has the neighbour's id as profile id next to the current user's id;
        // makeUserAsFavourite sends the same shape to a different endpoint.
        ProfileData profileData = new ProfileData();
        profileData.setServerToken(preferenceManager.getServerToken());
        profileData.setUserId(preferenceManager.getUserId());
        profileData.setProfileId(neighbour.getUserId());
        request.setProfileData(profileData);
        Call<ProfileLikeResponse> requestCall = apiService.likeUnlikeUser(request);
        requestCall.enqueue(new Callback<ProfileLikeResponse>() {
            @Override
            public void onResponse(Call<ProfileLikeResponse> call, Response<ProfileLikeResponse> response) {
                Gson gson = new Gson();
                // Serialised before the null check; Gson writes a null body as the text "null", so
                // this line does not fail when the body is missing.
                String responseJson = gson.toJson(response.body());
                ProfileLikeResponse profileLikeResponse = response.body();
                if (profileLikeResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = profileLikeResponse.getErrCode();
                String error_message = profileLikeResponse.getErrMessage();
                Log.i(TAG, "onResponse: Response >>>" + responseJson);
                // On success the progress is hidden and no Toast is shown.
                if (error_code.equals("E100")) {
                    view.onProgressDialogHide();
                    int likeStatus = profileLikeResponse.getLikestatus();
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileLikeResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * This method use to Favourite user .
     *
     * @param neighbour user details.
     */
    public void makeUserAsFavourite(Neighbour neighbour) {
        view.onProgressDialogShow();
        UserRequest request = new UserRequest();
        // Built the same way as in likeUnlikeUser, with the neighbour's user id as the profile id.
        ProfileData profileData = new ProfileData();
        profileData.setServerToken(preferenceManager.getServerToken());
        profileData.setUserId(preferenceManager.getUserId());
        profileData.setProfileId(neighbour.getUserId());
        request.setProfileData(profileData);
        // The response type is FavouriteResponse rather than APIResponse, so its error code is
        // read through getErrCode.
        Call<FavouriteResponse> requestCall = apiService.favoriteUnFavoriteUser(request);
        requestCall.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                Gson gson = new Gson();
                FavouriteResponse favouriteResponse = response.body();
                if (favouriteResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Logged only after the null check, unlike likeUnlikeUser, which serialises first.
                Log.i(TAG, "onResponse: Response >>> " + gson.toJson(favouriteResponse));
                String error_code = favouriteResponse.getErrCode();
                String error_message = favouriteResponse.getErrMessage();
                // Success shows no message, and the view gets nothing but the progress hide.
                if (error_code.equals("E100")) {
                    view.onProgressDialogHide();
                    int favouriteStatus = favouriteResponse.getFavourite();
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>> " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * This method used to add new tag to connection
     *
     * @param profileId     profile Id
     * @param tagName       tag name
     */
    public void addTag(int profileId, String tagName) {
        view.onProgressDialogShow();
        UsersTagRequest request = new UsersTagRequest();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        // The profile id comes from the caller as an int, not from a Neighbour object as in the
        // methods above.
        tagdata.setProfileId(profileId);
        // Tags are added by name; removeTag identifies a tag by its id.
        tagdata.setTagName(tagName);
        request.setTagdata(tagdata);
        Call<UsersTagResponse> requestCall = apiService.addUsersTag(request);
        // Created before enqueue and declared final so the anonymous callback can use it for
        // logging.
        final Gson gson = new Gson();
        requestCall.enqueue(new Callback<UsersTagResponse>() {
            @Override
            public void onResponse(Call<UsersTagResponse> call, Response<UsersTagResponse> response) {
                UsersTagResponse usersTagResponse = response.body();
                if (usersTagResponse == null) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.i(TAG, "onResponse: Response >>> " + gson.toJson(usersTagResponse));
                String error_code = usersTagResponse.getErrCode();
                String error_message = usersTagResponse.getErrMessage();
                // E100 confirms with a fixed message; any other code shows the server's own text.
                if (error_code.equals("E100")) {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Tag added successfully", Toast.LENGTH_SHORT).show();
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UsersTagResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure:  On Failure >> " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * This method used to Remove Tag from connection's tags..
     *
     * @param profileId     profile Id
     * @param tagId         tag Id
     */
    void removeTag(int profileId, int tagId) {

        // Package-private, so only classes in this package can remove tags.
        view.onProgressDialogShow();
        UsersTagRequest request = new UsersTagRequest();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        tagdata.setProfileId(profileId);
        // Sets a tag id instead of a tag name on the same Tagdata type, and sends it to the
        // removeTag endpoint.
        tagdata.setTagId(tagId);

        request.setTagdata(tagdata);

        Call<UsersTagResponse> requestCall = apiService.removeTag(request);
        requestCall.enqueue(new Callback<UsersTagResponse>() {
            @Override
            public void onResponse(Call<UsersTagResponse> call, Response<UsersTagResponse> response) {
                // Hiding progress first means every onResponse path, the null-body return
                // included, hides it exactly once.
                view.onProgressDialogHide();
                UsersTagResponse usersTagResponse = response.body();
                // A missing body, for example on a non-2xx response, gets the generic retry
                // message.
                if (usersTagResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                String error_Code = usersTagResponse.getErrCode();
                String error_message = usersTagResponse.getErrMessage();
                Log.i(TAG, "onResponse: Response >>> " + gson.toJson(usersTagResponse));
                // Only E100 counts as removed, and nothing tells the view, so any refresh is left
                // to the caller.
                if (error_Code.equals("E100")) {
                    Toast.makeText(mContext, "Tag removed successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UsersTagResponse> call, Throwable t) {
                // A connectivity failure adds the dialog, and every failure still hides progress
                // and logs the throwable.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>> " + t);
                t.printStackTrace();
            }
        });
    }
}
