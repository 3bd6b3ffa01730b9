/*
 * Wraps the app's group, filter, ethnicity and tag REST calls and routes each answer back to a
 * screen through the view interface given at construction. Each constructor sets only one of
 * filterView, groupView or userView and leaves the others null, so an instance must only call
 * methods that use its own view. Most methods build or log a RequestObject, show a progress
 * indicator, send the call asynchronously through the Retrofit service from ApiClient, and hide
 * the indicator in both callbacks before checking err_code. Success is an exact string match:
 * "E100" for group list, filter, create, members and delete, "EC100" for group updates and tags.
 * getEthnicity uses an RxJava Observable instead of a Callback and has no progress indicator.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.GroupData;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.Tags.Tagdata;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShakeAndGroupService {
    private static final String TAG = ShakeAndGroupService.class.getSimpleName();
    private Context mContext;
    private RetrofitService apiService;
    private IFilterView filterView;
    private IGroupView groupView;
    private IUserView userView;
    /**
     * Two separate dialogs, so tag loading and group creation each show their own. Both are null
     * until the matching show method first creates one.
     */
    private ProgressDialog progressDialog=null,tagProgressDialog=null;
    private PreferenceManager preferenceManager;
    /**
     * Only read in createGroup, where it decides whether groupView hears about success. It stays
     * false for a filter-built instance because only the group and user constructors set it.
     */
    private boolean isGroup;

    /**
     * Constructor for the filter screen: only filterView is set, so use it with
     * getFilteredUserList, updateFilterGroup, getEthnicity, getAutoTagList and createGroup.
     */
    public ShakeAndGroupService(Context context, IFilterView iFilterView) {
        this.mContext = context;
        this.filterView = iFilterView;
        preferenceManager = new PreferenceManager(mContext);
        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }

    /**
     * Constructor for group screens: groupView backs getGroupList, updateGroupUsers,
     * getGroupMembers and deleteGroup. Passing true also makes createGroup notify this view.
     */
    public ShakeAndGroupService(Context context, IGroupView iGroupView, boolean isGroup) {
        this.mContext = context;
        this.groupView = iGroupView;
        this.isGroup = isGroup;

        preferenceManager = new PreferenceManager(mContext);

        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }
    /**
     * Constructor that sets userView and isGroup. filterView and groupView stay null on this
     * instance.
     */
    public ShakeAndGroupService(Context context, IUserView iUserView, boolean isGroup) {
        this.mContext = context;
        this.userView = iUserView;
        this.isGroup = isGroup;

        preferenceManager = new PreferenceManager(mContext);

        this.apiService = ApiClient.getClient(context).create(RetrofitService.class);
    }

    //Get group list from server
    public void getGroupList() {
        // The view shows its own progress UI, and each callback path below hides it again before
        // anything else runs.
        groupView.onProgressDialogShow();

        RequestObject requestObject = new RequestObject();
        GroupData groupData = new GroupData();
        // Token and user id come from stored preferences, so a user must already be signed in for
        // the server to accept the request.
        groupData.setServer_token(preferenceManager.getServerToken());
        groupData.setUser_id(preferenceManager.getUserId());
        requestObject.setGroupdata(groupData);

        Log.i(TAG, "getGroupList: Request sent");
        Call<APIResponse> requestCall = apiService.getGroupList(requestObject);

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // which is why they can show Toasts and touch the view directly.
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                groupView.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                // Retrofit gives a null body for non-2xx responses or an empty body. In that case
                // the user gets a generic message and the view gets no callback.
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String erMessage = apiResponse.getErr_message();
                String erCode = apiResponse.getErr_code();
                Gson gson = new Gson();
                // Serialised only for the log line and not used afterwards.
                String json = gson.toJson(apiResponse);
                Log.i(TAG, "GroupList Response: Response >>>> " + json);

                // equals is called on err_code, so a success response must always carry one. Any
                // code other than "E100" just shows the server's message.
                if (erCode.equals("E100")) {
                    groupView.onGroupListResponseReceived(apiResponse);

                } else {
                    Toast.makeText(mContext, erMessage, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // A no-connectivity failure gets a dedicated dialog. Every other failure is only
                // logged, with no message to the user.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                groupView.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>>>" + t);
                t.printStackTrace();

            }
        });
    }

    //Get user list on filter condition
    public void getFilteredUserList(RequestObject requestObject) {

        // The caller builds the whole request, including credentials and filter fields. It is
        // logged as JSON before being sent.
        filterView.onProgressDialogShow();


        Gson gson = new Gson();
        String json = gson.toJson(requestObject);
        Log.i(TAG, "filter Connections : Request >>>> " + json);

        Call<APIResponse> requestCall = apiService.getFilteredconnection(requestObject);

        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                filterView.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Gson gson = new Gson();
                String json = gson.toJson(apiResponse);
                Log.i(TAG, "filter Connections Response: >>> " + json);
                String responseCode = apiResponse.getErr_code();
                String erMessage = apiResponse.getErr_message();

                if (responseCode.equals("E100")) {
                    // On "E100" the connection list must be non-null, because size() is called on
                    // it directly.
                    List<Neighbour> neighbours = apiResponse.getConnectionlist();
                    if (neighbours.size() != 0) {

                        filterView.FilteredUserResponseReceived(neighbours);
                    }
                    else{
                        Toast.makeText(mContext, "No user found.", Toast.LENGTH_SHORT).show();
                        // With zero matches the user sees "No user found." and the view still gets
                        // an empty list. That lets it replace earlier results instead of keeping
                        // them. For example, three results followed by a search with none leaves
                        // the view holding an empty list.
                        filterView.FilteredUserResponseReceived(new ArrayList<Neighbour>());
                    }
                } else {
                    Toast.makeText(mContext, erMessage, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {

                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                filterView.onProgressDialogHide();
                Log.i(TAG, "onFailure: >>>> " + t);
                t.printStackTrace();
            }
        });
    }

    //Create group
    public void createGroup(RequestObject requestObject) {

        // Uses this class's own ProgressDialog instead of view callbacks, so it works whatever
        // view the instance was built with.
        progressDialogShow();

        Gson gson = new Gson();
        String json = gson.toJson(requestObject);
        Log.i(TAG, "createGroup: Request >>> " + json);
        Call<APIResponse> requestCall = apiService.createGroup(requestObject);
        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                progressDialogHide();
                // A null body or null err_code throws inside this block and is only printed. The
                // dialog is already hidden, but unlike the other methods no message is shown.
                try {
                    APIResponse apiResponse = response.body();
                    Gson gson = new Gson();
                    String json = gson.toJson(apiResponse);
                    String errCode = apiResponse.getErr_code();
                    String errMessage = apiResponse.getErr_message();

                    Log.i(TAG, "createGroup : Response >>>> " + json);

                    if (errCode.equals("E100")) {
                        // Only an instance built with isGroup true tells groupView. Either way the
                        // server's message is shown as a Toast.
                        if(isGroup) {
                            groupView.onGroupCreateSuccessfully();
                        }

                        Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: >>>>" + t);
                t.printStackTrace();
                // The dialog is hidden last here, after the connectivity dialog and logging.
                progressDialogHide();
            }
        });
    }

    //Update existing group on server
    public void updateGroupUsers(int gpId, String mGroup_type, List<Integer> mMemberList, String mGroupName, String owner) {
        // Unlike createGroup, this method builds its request itself from the given values plus the
        // stored token and user id.
        groupView.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        GroupData groupData = new GroupData();
        groupData.setServer_token(preferenceManager.getServerToken());
        groupData.setUser_id(preferenceManager.getUserId());
        groupData.setGp_id(gpId);
        // The group name is only set when non-empty and the member list only when non-null, so a
        // rename can skip members and the other way round. Type and owner are always set, even
        // when null.
        if (!TextUtils.isEmpty(mGroupName)) {
            groupData.setGroup_name(mGroupName);
        }
        if (mMemberList != null) {
            groupData.setGroup_members(mMemberList);
        }
        groupData.setGroup_type(mGroup_type);
        groupData.setOwner(owner);
        requestObject.setGroupdata(groupData);

        Log.i(TAG, "update Connect group: Request sent");

        Call<APIResponse> responseCall = apiService.updateGroupUsers(requestObject);

        responseCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                groupView.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                String errCode = apiResponse.getErr_code();
                String errMessage = apiResponse.getErr_message();
                Gson gson = new Gson();
                Log.i(TAG, "update Connect group : Response >>> " + gson.toJson(apiResponse));

                // This endpoint reports success as "EC100", not the "E100" used by the group list
                // and create calls.
                if (errCode.equals("EC100")) {
                    groupView.onGroupUpdatedSuccessfully();
                } else {
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                groupView.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>>> " + t);
                t.printStackTrace();


            }
        });
    }

    //Update existing group on server
    public void updateFilterGroup(RequestObject requestObject) {

        filterView.onProgressDialogShow();
        Gson gson = new Gson();
        Log.i(TAG, "update Filter Group: Request >>> " + gson.toJson(requestObject));

        // Same endpoint as updateGroupUsers, but the caller supplies the full request and the
        // result goes to filterView.
        Call<APIResponse> responseCall = apiService.updateGroupUsers(requestObject);

        responseCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                filterView.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }

                String errCode = apiResponse.getErr_code();
                String errMessage = apiResponse.getErr_message();
                Gson gson = new Gson();
                Log.i(TAG, "update Filter Group: Response >>> " + gson.toJson(apiResponse));

                // On "EC100" a fixed success message is shown before the filter view is told,
                // instead of the server's text.
                if (errCode.equals("EC100")) {
                    Toast.makeText(mContext, "Group info updated successfully.", Toast.LENGTH_SHORT).show();
                    filterView.onGroupUpdateSuccess();
                } else {
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                filterView.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>>> " + t);
                t.printStackTrace();
            }
        });
    }

    //Get Ethnicity(interests) from server using rxjava
    public void getEthnicity() {

        // Ethnicity data comes from an Observable: the request runs on the io scheduler and
        // results arrive on the main thread.
        Observable<APIResponse> call = apiService.getInterests()
                .subscribeOn(Schedulers.io())             //to make API call on background thread
                .observeOn(AndroidSchedulers.mainThread())   //to deliver results on main thread
                .unsubscribeOn(Schedulers.io());          //to unsubscribe on io thread

        call.subscribe(new Observer<APIResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // No progress UI was shown, so an error only needs the connectivity dialog for
                // that case and a log line.
                if (e instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "Error>>>>>>>>>>>>" + e.getMessage());
            }

            @Override
            public void onNext(APIResponse apiResponse) {

                // The ethnicity data goes straight to the filter view with no err_code check, so
                // every emitted response is forwarded as-is.
                filterView.onLoadingEthnicityFinished(apiResponse.getEthnicitydata());
            }
        });
    }

    //Get group member data for user info
    public void getGroupMembers(int group_id, final String type) {
        groupView.onProgressDialogShow();
        RequestObject requestObject = new RequestObject();
        GroupData groupData = new GroupData();
        groupData.setServer_token(preferenceManager.getServerToken());
        groupData.setUser_id(preferenceManager.getUserId());
        groupData.setGp_id(group_id);
        requestObject.setGroupdata(groupData);
        Log.i(TAG, "get GroupMembers: Request sent");

        Call<APIResponse> requestCall = apiService.getGroupMembers(requestObject);

        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                groupView.onProgressDialogHide();

                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String errCode = apiResponse.getErr_code();
                String errMessage = apiResponse.getErr_message();
                Gson gson = new Gson();
                Log.i(TAG, "get GroupMembers : Response >>> " + gson.toJson(apiResponse));

                if (errCode.equals("E100")) {
                    List<Neighbour> neighbourList = apiResponse.getConnectionlist();
                    // Only a null list is treated as no members. An empty list still reaches the
                    // view, with size 0 logged.
                    if (neighbourList != null) {
                        Log.i(TAG, "onResponse: neighbourList Size >>>> " + neighbourList.size());
                        groupView.onGroupMembersResponseReceived(neighbourList, type);
                    } else {
                        Toast.makeText(mContext, "No membres found.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                groupView.onProgressDialogHide();
                Log.i(TAG, "onFailure: onFailure >>> " + t);
                t.printStackTrace();

            }
        });
    }

    //delete group
    public void deleteGroup(RequestObject requestObject) {
        // The caller builds the delete request. The groupView progress UI is shown and then hidden
        // in both callbacks.
        groupView.onProgressDialogShow();
        Gson gson = new Gson();
        Log.i(TAG, "deleteGroup: Delete Request >>> " + gson.toJson(requestObject));
        Call<APIResponse> requestCall = apiService.deleteGroup(requestObject);

        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                groupView.onProgressDialogHide();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String errCode = apiResponse.getErr_code();
                String errMessage = apiResponse.getErr_message();
                Gson gson = new Gson();
                Log.i(TAG, "deleteGroup: Reponse >>> " + gson.toJson(apiResponse));
                // On success the server's message is shown first, then the view is told the group
                // is gone.
                if (errCode.equals("E100")) {
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();
                    groupView.onGroupDeletedSuccessfully();

                } else {

                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                // The progress UI is hidden here, but this failure path writes no log line.
                groupView.onProgressDialogHide();

            }
        });
    }

    //Get auto tag list for the filter view
    public void getAutoTagList() {

        // Uses the separate tag dialog, so it can run while the group dialog is showing.
        progressTagDialogShow();

        RequestObject requestObject = new RequestObject();
        Tagdata tagdata = new Tagdata();
        tagdata.setServerToken(preferenceManager.getServerToken());
        tagdata.setUserId(preferenceManager.getUserId());
        requestObject.setTagdata(tagdata);
        Log.i(TAG, "getAutoTagList: Request sent");

        Call<APIResponse> requestCall = apiService.getTags(requestObject);

        requestCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                progressTagDialogHide();
                APIResponse apiResponse = response.body();
                if (apiResponse == null) {
                    Toast.makeText(mContext, "Something went wrong try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String errCode = apiResponse.getErr_code();
                String errMessage = apiResponse.getErr_message();
                Log.i(TAG, "onResponse: Response >>> " + new Gson().toJson(apiResponse));

                // Tags succeed on "EC100". Any other code is only logged, with no Toast.
                if (errCode.equals("EC100")) {
                    // An empty list is passed on too: the filter view sets up edit mode here.
                    filterView.getTagList(apiResponse.getTaglist());
                } else {
                    Log.i(TAG, "onResponse: Response Message >>> " + errMessage);
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // The tag dialog is hidden before any connectivity dialog appears, so the two are
                // never shown together.
                progressTagDialogHide();
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }
                Log.i(TAG, "onFailure: >>>" + t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Creates and shows a dialog only when there is a context and no dialog object yet. Repeated
     * calls therefore never stack a second dialog over the first.
     */
    private void progressDialogShow() {
        if (mContext != null && progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Please, wait...");
            progressDialog.show();
        }
    }

    /**
     * Same rules as progressDialogShow, but with the tag dialog field and its own title.
     */
    private void progressTagDialogShow() {
        if (mContext != null && tagProgressDialog == null) {
            tagProgressDialog = new ProgressDialog(mContext);
            tagProgressDialog.setTitle("Loading Tags");
            tagProgressDialog.setMessage("Please, wait...");
            tagProgressDialog.show();
        }
    }

    /**
     * isShowing avoids dismissing a dialog that is already closed. dismiss can still throw if its
     * window has gone, so the exception is printed and ignored.
     */
    private void progressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing() == true) {
            try {
                progressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Same dismissal rules as progressDialogHide, applied to the tag dialog.
     */
    private void progressTagDialogHide() {
        if (tagProgressDialog != null && tagProgressDialog.isShowing() == true) {
            try {
                tagProgressDialog.dismiss();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }
}
