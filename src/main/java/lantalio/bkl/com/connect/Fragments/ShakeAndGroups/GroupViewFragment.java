/*
 * Shows the user's groups, creates, renames, deletes and joins them, and opens group chat, member
 * lists or a member map. onCreateView binds the views and then starts a group-list fetch through
 * ShakeAndGroupService. It passes this fragment as the view, so results come back through the
 * IGroupView callbacks below. Every successful create, update or delete calls getGroupList again,
 * and each list response rebuilds the adapter. Creating groups and viewing members are limited to
 * pro users; other users get a dialog from the host activity.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.Adapter.AdapterGroupView;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.IGroupView;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.ShakeAndGroupService;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.Model.GroupData;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilterViewActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilteredUserActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.MapViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupViewFragment extends ParentFragment implements IGroupView{

    /**
     * Root view inflated in onCreateView; ButterKnife binds the annotated fields below against it.
     */
    View GroupView;
    private static final String TAG = GroupViewFragment.class.getSimpleName();
    /**
     * Host activity cast in onCreateView; it is used to show the not-pro dialog.
     */
    IGroupViewFrag iGroupViewCallBack;

    @BindView(R.id.groups_recycleview)
    RecyclerView groupListView;
    @BindView(R.id.group_Name_edit_text)
    EditText groupNameEditText;
    @BindView(R.id.btn_create_group)
    ImageView createGroupButton;
    ShakeAndGroupService service;
    AdapterGroupView mAdapter;
    PreferenceManager preferenceManager;
    FirebaseHandler firebaseHandler;

    /**
     * Members attached to a new group; it stays empty unless the fragment arguments carry a
     * "UserIds" list.
     */
    List<Integer> UserIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GroupView = inflater.inflate(R.layout.fragment_group_view, container, false);
        ButterKnife.bind(this, GroupView);

        // The host context must implement IGroupViewFrag, or this cast throws ClassCastException.
        iGroupViewCallBack = (IGroupViewFrag) getContext();

        preferenceManager = new PreferenceManager(getContext());
        firebaseHandler = new FirebaseHandler(getContext());

        Log.i(TAG, "onCreateView: My User Id >>> "+ preferenceManager.getUserId());

        Bundle bundle = getArguments();

        if (bundle != null){
            // Replaces the default empty list only when arguments exist.
            UserIds = bundle.getIntegerArrayList("UserIds");
        }

        service = new ShakeAndGroupService(getContext(),this,true);
        service.getGroupList();

        init();
        // Clears the new-group-message flag every time this view is created.
        hideGroupNotificationAndSetValueFalse();

        return GroupView;
    }

    /**
     * Wires the create button; the group name is read at click time, not when the button is wired.
     */
    public void init(){
        createGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String groupName = groupNameEditText.getText().toString();

                // The pro check comes first, so a non-pro user sees the dialog even when the name
                // is empty.
                if (preferenceManager.getIsUserPro()){

                    if (!TextUtils.isEmpty(groupName)){
                        groupNameEditText.setError(null);
                        // The name was already copied into groupName, so clearing the field here
                        // does not affect the request.
                        groupNameEditText.getText().clear();
                        RequestObject requestObject = new RequestObject();
                        GroupData groupData = new GroupData();
                        groupData.setServer_token(preferenceManager.getServerToken());
                        groupData.setUser_id(preferenceManager.getUserId());
                        groupData.setGroup_name(groupName);
                        groupData.setGroup_members(UserIds);
                        // Groups made here get type "O", which onGroupEditButtonClick treats as
                        // renamable through a dialog.
                        groupData.setGroup_type("O");
                        requestObject.setGroupdata(groupData);

                        service.createGroup(requestObject);
                    }else {
                        groupNameEditText.setError("Please enter group name");
                    }
                }else {
                    Log.i(TAG, "onClick: Non Paro Dialog >>> ");
                    iGroupViewCallBack.showNotProDialog();
                }
            }
        });
    }

    @Override
    public void onGroupCreateSuccessfully() {
        // Reloads the list so the new group shows up.
        service.getGroupList();
    }

    @Override
    public void onGroupListResponseReceived(APIResponse apiResponse) {
        List<ConnectGroups> groupList = apiResponse.getConnectgroups();
        // Builds a new adapter and layout manager on every response, replacing the whole list
        // rather than updating rows. The fragment is passed as the adapter's callback target for
        // row actions.
        mAdapter = new AdapterGroupView(getContext(),groupList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        groupListView.setLayoutManager(layoutManager);
        groupListView.setAdapter(mAdapter);
    }

    @Override
    public void onJoinGroupButtonClick(List<Integer> userIds,ConnectGroups group) {
        int groupId = group.getGp_id();
        String groupType = group.getGroup_type();
        // Sends the joining user ids with no name and "N". The rename path sends an empty list,
        // the new name and "Y".
        service.updateGroupUsers(groupId,groupType,userIds,null,"N");
    }

    @Override
    public void navigateToGropChat(ConnectGroups group) {
        navigateToGroupChatBox(group);
    }

    @Override
    public void onGroupUpdatedSuccessfully() {
        service.getGroupList();
    }

    @Override
    public void onGroupEditButtonClick(ConnectGroups group) {
        String groupType = group.getGroup_type();
        // Type "O" is renamed in place. Type "F" is edited in FilterViewActivity. Any other type
        // does nothing.
        if (groupType.equals("O")){
            showEditGroupNameDialog(group);
        }else if (groupType.equals("F")){
            // Finishes the current activity before starting the filter editor with isEdit=true and
            // the group, so back does not return here.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), FilterViewActivity.class);
            intent.putExtra("isEdit",true);
            intent.putExtra("GroupData",group);
            startActivity(intent);
        }

    }

    @Override
    public void onDeleteGroupButtonClick(int groupId) {
        RequestObject requestObject = new RequestObject();
        GroupData groupData = new GroupData();
        groupData.setServer_token(preferenceManager.getServerToken());
        groupData.setUser_id(preferenceManager.getUserId());
        groupData.setGp_id(groupId);
        requestObject.setGroupdata(groupData);
        service.deleteGroup(requestObject);
    }

    @Override
    public void onGroupDeletedSuccessfully() {
        Log.i(TAG, "onGroupDeletedSuccessfully: Deleted >>> ");
        // Refetches so the deleted group drops out of the list.
        service.getGroupList();
    }

    @Override
    public void onGroupImageIconOrMapClick(int groupId, String type) {
        // The type string ("image" or "map") is passed through the service unchanged and chooses
        // the screen in onGroupMembersResponseReceived.
        if (preferenceManager.getIsUserPro()){
            service.getGroupMembers(groupId,type);
        }else {
            iGroupViewCallBack.showNotProDialog();
        }
    }

    @Override
    public void onGroupMembersResponseReceived(List<Neighbour> connectionlist, String type) {
        // "image" opens FilteredUserActivity flagged as a group, unfiltered list. "map" opens
        // MapViewActivity. Any other type is ignored.
        switch (type){
            case "image":
                Intent intent = new Intent(getActivity(), FilteredUserActivity.class);
                // The list is sent as a Serializable extra, so the runtime list must be
                // serializable.
                intent.putExtra("UsersList", (Serializable) connectionlist);
                intent.putExtra("isFiltered", false);
                intent.putExtra("isGroup", true);

                startActivity(intent);
                break;
            case "map":
                Intent mapIntent = new Intent(getActivity(), MapViewActivity.class);
                mapIntent.putExtra("UsersList", (Serializable) connectionlist);
                startActivity(mapIntent);
                break;
        }


    }

    public void showEditGroupNameDialog(ConnectGroups group){
        // Id and type are copied into locals so the submit listener can capture them.
        int groupId = group.getGp_id();
        String groupType = group.getGroup_type();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.write_caption_dialog, null);
        TextView title = dialogLayout.findViewById(R.id.msg_text_view);
        EditText editText = dialogLayout.findViewById(R.id.caption_edit_text);
        Button submitButton = dialogLayout.findViewById(R.id.btn_submit);

        title.setText("Change group name.");
        editText.setText(group.getGroup_name());
        // The dialog is created before its view is set; the title feature is requested before
        // show, as Android requires.
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String groupName = editText.getText().toString();
                // An empty name leaves the dialog open with an error. Otherwise the dialog closes
                // and only the name is updated.
                if (!TextUtils.isEmpty(groupName)) {
                    dialog.dismiss();
                    editText.setError(null);
                    service.updateGroupUsers(groupId, groupType, new ArrayList<Integer>(),groupName,"Y");
                } else {
                    editText.setError("Please Enter Group Name.");
                }

            }
        });
    }

    /**
     * Replaces the content of R.id.frame with GroupChatBox, passing the group under "GROUP".
     * Adding the transaction to the back stack lets back return to this list.
     */
    public void navigateToGroupChatBox(ConnectGroups group){
        GroupChatBox fragment = new GroupChatBox();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GROUP",group);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Implemented by the host activity so this fragment can ask it to show the not-pro dialog.
     */
    public interface IGroupViewFrag{
        void showNotProDialog();
    }

    public void hideGroupNotificationAndSetValueFalse(){

        try {
            // Reads the user's message-flag node once rather than listening for changes.
            final DatabaseReference mIsNewMsgReF = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
            mIsNewMsgReF.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Both branches write "NO", so the flag is set whether or not the child
                    // existed.
                    if (dataSnapshot != null && dataSnapshot.hasChild("isNewGroupMsgReceived")){
                        mIsNewMsgReF.child("isNewGroupMsgReceived").setValue("NO");
                    }else {
                        mIsNewMsgReF.child("isNewGroupMsgReceived").setValue("NO");
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }catch (Exception e){
            // Failures while getting the reference or attaching the listener are only printed, so
            // view creation goes on.
            e.printStackTrace();
        }
    }
}
