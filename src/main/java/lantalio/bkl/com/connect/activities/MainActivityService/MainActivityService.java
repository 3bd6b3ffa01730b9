/*
 * Sends the signed-in user's account, config, profile-card, report, connection, like, favourite
 * and tag requests to the server for a screen. Every method reads the user id and server token
 * from PreferenceManager, wraps them with its own arguments in a request object, and enqueues it
 * on the Retrofit service that each constructor builds once from ApiClient. Replies arrive in
 * Retrofit callbacks. Depending on the call, results go into preferences, to the IMainActivity
 * view, or to a Toast. Calls that show this class's own progress dialog share one progressDialog
 * field: each show stores a new dialog there, and each hide dismisses whichever dialog was stored
 * last.
 */
package lantalio.bkl.com.connect.activities.MainActivityService;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.ConfigInfo;
import lantalio.bkl.com.connect.Model.ConfigInfoRequest;
import lantalio.bkl.com.connect.Model.ConfigInfoResponse;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardRequest.GetUserCardRequest;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardRequest.Userdata;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.GetUserCardResponse;
import lantalio.bkl.com.connect.Model.Paymentdata;
import lantalio.bkl.com.connect.Model.ReportUserRequest.ReportUserRequest;
import lantalio.bkl.com.connect.Model.Tags.Tagdata;
import lantalio.bkl.com.connect.Model.Tags.UsersTagRequest;
import lantalio.bkl.com.connect.Model.Tags.UsersTagResponse;
import lantalio.bkl.com.connect.Model.Tags.Usertag;
import lantalio.bkl.com.connect.Model.UserProRequest;
import lantalio.bkl.com.connect.Model.UserProResponse;
import lantalio.bkl.com.connect.Model.profileCard.Connectdata;
import lantalio.bkl.com.connect.Model.profileCard.FavouriteResponse;
import lantalio.bkl.com.connect.Model.profileCard.ProfileData;
import lantalio.bkl.com.connect.Model.profileCard.ProfileLikeResponse;
import lantalio.bkl.com.connect.Model.profileCard.UserRequest;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityService {
    /**
     * Log tag for every message this class writes, taken from the class's simple name.
     */
    private static final String TAG = MainActivityService.class.getSimpleName();
    /**
     * Context for everything that needs one: the PreferenceManager each call creates, every Toast,
     * the connectivity dialog and the progress dialog. It must therefore be able to show dialogs.
     */
    private Context mContext;
    /**
     * Retrofit proxy made once in either constructor. Each method makes a fresh Call from it, so
     * several requests can be in flight at once.
     */
    private RetrofitService apiService;
    /**
     * Screen callback, used only by getUserProfileCard to start and end its progress and to hand
     * over the card. It stays null when the one-argument constructor is used.
     */
    private IMainActivity view;
    /**
     * Holds the dialog from the latest showProgressDialog. A later show replaces it here, so
     * hideProgressDialog dismisses only the most recently shown dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Full constructor. Callers of getUserProfileCard need it, since that method calls the view on
     * start and on every outcome.
     */
    public MainActivityService(Context context, IMainActivity view) {
        mContext = context;
        this.view = view;
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }

    /**
     * Constructor without a screen callback, for the calls that report only through preferences,
     * toasts and this class's own progress dialog.
     */
    public MainActivityService(Context context){
        mContext = context;
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }
    /**
     * Asks the server whether the signed-in user has a paid membership and stores the answer in
     * preferences as the pro flag and search radius. Nothing is returned and no dialog is shown,
     * so callers read the result from PreferenceManager after the reply has arrived.
     */
    public void getIsUserProMember() {

        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        UserProRequest userProRequest = new UserProRequest();
        Paymentdata paymentdata = new Paymentdata();
        // The payment payload takes the user id as a String, so the stored id is converted here.
        // The other requests pass it as stored.
        paymentdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        paymentdata.setServerToken(preferenceManager.getServerToken());
        userProRequest.setPaymentdata(paymentdata);
        Call<UserProResponse> resultCall = apiService.getIsUserPro(userProRequest);
        // enqueue sends the request off the calling thread. Retrofit on Android runs these
        // callbacks on the main thread, which is why they can write preferences and show Toasts
        // directly.
        resultCall.enqueue(new Callback<UserProResponse>() {
            @Override
            public void onResponse(Call<UserProResponse> call, Response<UserProResponse> response) {
                UserProResponse userProResponse = response.body();
                Gson gson = new Gson();
                // The body is serialised to JSON only for the log line below.
                String json = gson.toJson(userProResponse);

                Log.i(TAG, "get proUser response>>>>" + json);
                String responseCode = userProResponse.getErrCode();
                String isPro = userProResponse.getPromember();
                Double maxRadios = userProResponse.getMaxRadius();
                Log.i(TAG, "onResponse isPro : " + isPro);
                // "E100" with promember "Y" marks the user pro and, if the reply has one, stores
                // its max radius. "EC04120" with "N" marks the user not pro and sets the radius to
                // a fixed 1609.00. Any other code is shown as a toast. A matching code with the
                // other flag, such as "E100" with "N", changes nothing.
                switch (responseCode) {
                    case "E100":
                        if (!TextUtils.isEmpty(isPro) && isPro.equals("Y")) {
                            preferenceManager.setIsUserPro(true);
                            // A missing max radius keeps whatever radius is already stored, so the
                            // pro flag can change without the radius changing.
                            if (maxRadios != null) {
                                preferenceManager.setMaxRadius(maxRadios);
                            }
                        }
                        break;
                    case "EC04120":
                        if (!TextUtils.isEmpty(isPro) && isPro.equals("N")) {
                            preferenceManager.setIsUserPro(false);
                            preferenceManager.setMaxRadius(1609.00);
                        }
                        break;

                    default:
                        // The toast text is the error code itself, read again from the same body,
                        // not a server message.
                        String errMsg = response.body().getErrCode();
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserProResponse> call, Throwable t) {
                // Only a lost connection is shown to the user. Any other failure ends with no log
                // and no change to the stored pro flag.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
            }
        });
    }

    /**
     * Loads app-wide settings and caches them in preferences for other screens: the public Stripe
     * key, FAQ and terms URLs, minimum radius and map zoom. Like getIsUserProMember, it shows no
     * progress and returns nothing.
     */
    public void getAppConfig() {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        final ConfigInfoRequest configInfoRequest = new ConfigInfoRequest();
        ConfigInfo configinfo = new ConfigInfo();
        configinfo.setServer_token(preferenceManager.getServerToken());
        configinfo.setUser_id(preferenceManager.getUserId());
        configInfoRequest.setConfiginfo(configinfo);

        Call<ConfigInfoResponse> resultCall = apiService.getConfigInfo(configInfoRequest);
        resultCall.enqueue(new Callback<ConfigInfoResponse>() {
            @Override
            public void onResponse(Call<ConfigInfoResponse> call, Response<ConfigInfoResponse> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                Log.i(TAG, "get AppConfig response >>>>" + json);
                ConfigInfoResponse configInfo = response.body();
                // A missing body (for example on an HTTP error, where Retrofit gives no parsed
                // body) ends here with a generic toast, before any field of the reply is read.
                if (configInfo == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String responseCode = response.body().getErrCode();
                Log.i(TAG, "onResponse: >>> " + new Gson().toJson(configInfo));
                // Only "E100" updates preferences, with all five values copied from the same
                // configdata. Any other code leaves every earlier cached value in place.
                if (responseCode.equals("E100")) {
                    preferenceManager.setStripeKey(response.body().getConfigdata().getPublicStripeKey());
                    preferenceManager.setFaqUrl(response.body().getConfigdata().getWeburl());
                    preferenceManager.setTMUrl(response.body().getConfigdata().getTermsurl());
                    preferenceManager.setMinimumRadius(response.body().getConfigdata().getMinRadius());
                    preferenceManager.setZoom(response.body().getConfigdata().getMapZoom());
                    Log.i(TAG, "onResponse: Terms & Condition URL >>> "+response.body().getConfigdata().getTermsurl());
                } else {
                    // As in getIsUserProMember, the toast shows the raw error code.
                    String errMsg = response.body().getErrCode();
                    Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ConfigInfoResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // Unlike the pro check, every failure is logged, including a lost connection after
                // its dialog is shown.
                Log.i(TAG, "Error >>>>>>" + t.getMessage());
            }
        });
    }

    /**
     * Fetches another user's profile card, with UserId as the requested user and the stored user
     * as the requester, and gives it to the view. Progress here is the view's own, not this
     * class's progress dialog.
     */
    public void getUserProfileCard(int UserId) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        view.onProgressDialogShow();
        GetUserCardRequest request = new GetUserCardRequest();
        Userdata userdata = new Userdata();
        userdata.setServerToken(preferenceManager.getServerToken());
        userdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        userdata.setRequestedUser(UserId);
        request.setUserdata(userdata);
        Call<GetUserCardResponse> requestCall = apiService.getUserProfileCard(request);
        requestCall.enqueue(new Callback<GetUserCardResponse>() {
            @Override
            public void onResponse(Call<GetUserCardResponse> call, Response<GetUserCardResponse> response) {
                GetUserCardResponse cardResponse = response.body();
                Gson gson = new Gson();
                String json = gson.toJson(cardResponse);
                Log.i(TAG, "onResponse: Response >>> " + json);
                // Any other reply, or none, ends the progress with a message and no card.
                if (cardResponse != null && cardResponse.getErrCode().equals("E100")) {
                    // This branch does not call view.onProgressDialogHide. The view receives the
                    // card while the progress this method started is still running.
                    view.showUserProfileCard(cardResponse);
                } else {
                    view.onProgressDialogHide();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetUserCardResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // Progress is ended on every failure, after the connectivity dialog when the cause
                // is a lost connection.
                view.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>> " + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Reports reportUserId to the server with the given reason. Name is used only in the success
     * toast. The progress dialog is hidden on every path out of the callbacks.
     */
    void reportUser(String reason, String reportUserId, final String Name) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        ReportUserRequest request = new ReportUserRequest();
        lantalio.bkl.com.connect.Model.ReportUserRequest.Userdata userdata = new lantalio.bkl.com.connect.Model.ReportUserRequest.Userdata();
        userdata.setServerToken(preferenceManager.getServerToken());
        userdata.setReportReason(reason);
        userdata.setReportUserId(reportUserId);
        userdata.setUserId(String.valueOf(preferenceManager.getUserId()));
        request.setUserdata(userdata);
        Call<APIResponse> requestCall = apiService.getReportUser(request);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                if (response.body() == null) {
                    hideProgressDialog();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Report replies use the APIResponse fields err_code and err_message. Both are
                // read here once, for the logs and for the branch below.
                String error_code= response.body().getErr_code();
                String error_msg= response.body().getErr_message();
                Log.i(TAG, "onResponse: error_code >>> "+error_code);
                Log.i(TAG, "onResponse: error_msg >>> "+error_msg);
                // This call treats "EC100" as success, not the "E100" checked by the other calls.
                // For example, Name "Sam" gives the toast "User Sam has been reported..!", while
                // any other code shows the server's err_message.
                if (error_code.equals("EC100")){
                    hideProgressDialog();
                    Toast.makeText(mContext, "User "+Name+" has been reported..!", Toast.LENGTH_SHORT).show();
                }else {
                    hideProgressDialog();
                    Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure: "+t);
                t.printStackTrace();

            }
        });
    }

    /**
     * Asks the server to drop the connection between the stored user and requesterId. The outcome
     * is reported only by toast; no list or view is updated here.
     */
    void removeConnection(int requesterId) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        UserRequest request = new UserRequest();
        Connectdata connectdata = new Connectdata();
        connectdata.setServerToken(preferenceManager.getServerToken());
        connectdata.setUserId(preferenceManager.getUserId());
        connectdata.setRequesterId(requesterId);
        request.setConnectdata(connectdata);
        Call<APIResponse> requestCall = apiService.removeConnection(request);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                Log.i(TAG, "onResponse: Response >>> "+json);
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    hideProgressDialog();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // "E100" means removed, and any other code shows the server's err_message. Both
                // branches hide the dialog before the toast.
                if (apiResponse.getErr_code().equals("E100")){
                    hideProgressDialog();
                    Toast.makeText(mContext, "Connection removed successfully.", Toast.LENGTH_SHORT).show();
                }else {
                    hideProgressDialog();
                    Toast.makeText(mContext, apiResponse.getErr_message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure: "+t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a like request for profile requesterId from the stored user. makeUserAsFavourite
     * builds the same ProfileData request; only the endpoint and response type differ.
     */
    void likeUnlikeUser(int requesterId) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        UserRequest request = new UserRequest();
        ProfileData profileData = new ProfileData();
        profileData.setServerToken(preferenceManager.getServerToken());
        profileData.setUserId(preferenceManager.getUserId());
        profileData.setProfileId(requesterId);
        request.setProfileData(profileData);
        Call<ProfileLikeResponse> requestCall = apiService.likeUnlikeUser(request);
        requestCall.enqueue(new Callback<ProfileLikeResponse>() {
            @Override
            public void onResponse(Call<ProfileLikeResponse> call, Response<ProfileLikeResponse> response) {
                Gson gson = new Gson();
                String json = gson.toJson(response.body());
                ProfileLikeResponse profileLikeResponse = response.body();
                if (profileLikeResponse == null) {
                    hideProgressDialog();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Read after the null check, since both getters need a parsed body.
                String error_code = profileLikeResponse.getErrCode();
                String error_message = profileLikeResponse.getErrMessage();
                Log.i(TAG, "onResponse: Response >>>"+json);
                // On "E100" the dialog is hidden and no toast appears. Other codes show the
                // server's err_message.
                if (error_code.equals("E100")){
                    hideProgressDialog();
                    profileLikeResponse.getLikestatus().intValue();
                }else {
                    hideProgressDialog();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileLikeResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure: "+t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a favourite request for profile requesterId from the stored user. The request body
     * matches likeUnlikeUser, but it goes through the favourite endpoint.
     */
    void makeUserAsFavourite(int requesterId) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        UserRequest request = new UserRequest();
        ProfileData profileData = new ProfileData();
        profileData.setServerToken(preferenceManager.getServerToken());
        profileData.setUserId(preferenceManager.getUserId());
        profileData.setProfileId(requesterId);
        request.setProfileData(profileData);
        Call<FavouriteResponse> requestCall = apiService.favoriteUnFavoriteUser(request);
        requestCall.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                Gson gson = new Gson();
                FavouriteResponse favouriteResponse = response.body();
                String json = gson.toJson(favouriteResponse);
                Log.i(TAG, "onResponse: Response >>> "+json);
                if (favouriteResponse == null) {
                    hideProgressDialog();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = favouriteResponse.getErrCode();
                String error_message = favouriteResponse.getErrMessage();
                // As in likeUnlikeUser, success shows no toast and only ends the dialog. Other
                // codes show the server's err_message.
                if (error_code.equals("E100")){
                    hideProgressDialog();
                    favouriteResponse.getFavourite().intValue();
                }else {
                    hideProgressDialog();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure: >>> "+t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Adds tag tagName to profile userId for the stored user. The request carries a name but no
     * tag id, and only the reply's code and message are read.
     */
    void addTag(int userId, String tagName) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        UsersTagRequest request = new UsersTagRequest();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        tagdata.setProfileId(userId);
        tagdata.setTagName(tagName);
        request.setTagdata(tagdata);
        Call<UsersTagResponse> requestCall = apiService.addUsersTag(request);
        requestCall.enqueue(new Callback<UsersTagResponse>() {
            @Override
            public void onResponse(Call<UsersTagResponse> call, Response<UsersTagResponse> response) {
                UsersTagResponse usersTagResponse = response.body();
                if (usersTagResponse == null) {
                    hideProgressDialog();
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String error_code = usersTagResponse.getErrCode();
                String error_message = usersTagResponse.getErrMessage();
                // "E100" gives a fixed success toast; any other code shows the server's
                // err_message.
                if (error_code.equals("E100")){
                    hideProgressDialog();
                    Toast.makeText(mContext, "Tag added successfully", Toast.LENGTH_SHORT).show();
                }else {
                    hideProgressDialog();
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UsersTagResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure:  On Failure >> "+t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Removes tag tagId from profile userId. The request carries the id rather than a name, so
     * callers that know only the name go through removeTagByName.
     */
    void removeTag(int userId, int tagId) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        UsersTagRequest request = new UsersTagRequest();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        tagdata.setProfileId(userId);
        tagdata.setTagId(tagId);
        request.setTagdata(tagdata);

        Call<UsersTagResponse> requestCall = apiService.removeTag(request);
        requestCall.enqueue(new Callback<UsersTagResponse>() {
            @Override
            public void onResponse(Call<UsersTagResponse> call, Response<UsersTagResponse> response) {
                // The dialog is hidden first, so this one call covers the null-body, success and
                // error paths below.
                hideProgressDialog();
                UsersTagResponse usersTagResponse = response.body();
                if (usersTagResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                String error_Code=usersTagResponse.getErrCode();
                String error_message=usersTagResponse.getErrMessage();
                String json = gson.toJson(usersTagResponse);
                Log.i(TAG, "onResponse: Response >>> "+json);
                // Same toast rule as addTag: a fixed message on "E100", otherwise the server's
                // err_message.
                if (error_Code.equals("E100")){
                    Toast.makeText(mContext, "Tag removed successfully", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mContext, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UsersTagResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                hideProgressDialog();
                Log.i(TAG, "onFailure: >>> " + t);
                t.printStackTrace();
            }
        });
    }
    /**
     * Removes a tag that was added in a tag dialog (the card's or a neighbour row's) and so has no
     * tag id yet: the id is looked up by name in the user's tag list (trimmed, in any case, as the
     * server keeps names), then removeTag runs with it. A name not in the list was never added on
     * the server.
     */
    public void removeTagByName(final int userId, final String tagName) {
        final PreferenceManager preferenceManager = new PreferenceManager(mContext);
        showProgressDialog();
        // The tag-list request carries only the token and user id, with no profile id. The lookup
        // therefore searches the whole list the server returns for the stored user, not just the
        // tags of userId.
        RequestObject requestObject = new RequestObject();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        requestObject.setTagdata(tagdata);
        Call<APIResponse> requestCall = apiService.getTags(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // This dialog is hidden before any removeTag call below, and removeTag then shows
                // its own, so the two never stay open together.
                hideProgressDialog();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null list, or a name not found, ends the lookup with no toast and no removal.
                if (apiResponse.getTaglist() != null) {
                    for (Usertag usertag : apiResponse.getTaglist()) {
                        // Only tagName is trimmed; the stored name is compared as it is, and the
                        // loop stops at the first match. For example, "  Gym " becomes "Gym" and
                        // matches a stored "gym" but not a stored " gym". With two entries named
                        // "gym", only the first is removed.
                        if (tagName.trim().equalsIgnoreCase(usertag.getTagName())) {
                            removeTag(userId, usertag.getTagId());
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // A failed lookup removes nothing, but the dialog is still dismissed.
                hideProgressDialog();
                Log.i(TAG, "onFailure: >>> " + t);
            }
        });
    }

    /**
     * Makes a new dialog on every call and stores it in progressDialog. Callers pair it with
     * hideProgressDialog on each reply path.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please, wait...");
        progressDialog.show();
    }


    /**
     * Dismisses the last dialog stored; the null check covers a hide before any show. The field is
     * not cleared, so a later hide dismisses the same dialog again, which Android treats as a
     * no-op.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
