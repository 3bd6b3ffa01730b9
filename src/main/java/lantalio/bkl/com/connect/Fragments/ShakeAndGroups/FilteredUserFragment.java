/*
 * Shows a list of Neighbour users taken from the fragment arguments in a vertical RecyclerView.
 * When the arguments mark the list as filtered, it also shows a group-creation bar. That bar turns
 * the stored filter criteria, plus the saved server token and user id, into a GroupData request
 * and passes it to ShakeAndGroupService. The host activity's map icon opens MapViewActivity with
 * the same user list. onCreateView must bind the views and read the arguments before init runs,
 * because init and the click handler depend on both.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.Adapter.AdapterGroupUserList;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.IUserView;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter.ShakeAndGroupService;
import lantalio.bkl.com.connect.Model.ConnectionRequest;
import lantalio.bkl.com.connect.Model.GroupData;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.MapViewActivity;

import java.io.Serializable;
import java.util.List;

public class FilteredUserFragment extends ParentFragment implements IUserView {
    View UserView;
    List<Neighbour> UsersList;
    AdapterGroupUserList mAdapter;
    PreferenceManager preferenceManager;
    ConnectionRequest connectionRequest;
    /**
     * Stays false when the arguments are missing or lack the flag, so the group-creation bar is
     * hidden by default.
     */
    boolean isFiltered=false;
    ShakeAndGroupService service;
    @BindView(R.id.filtered_user_recycle_view)
    RecyclerView userList;
    @BindView(R.id.group_Name_edit_text)
    EditText createGroupEditText;
    @BindView(R.id.btn_create_group)
    ImageView createGroupButton;
    @BindView(R.id.create_group_layout)
    RelativeLayout creteGroupLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserView=inflater.inflate(R.layout.fragment_filtered_user,container,false);
        // Binding has to come first, because creteGroupLayout and userList are used a few lines
        // later.
        ButterKnife.bind(this,UserView);
        preferenceManager=new PreferenceManager(getContext());
        service = new ShakeAndGroupService(getContext(),this,false);
        // If the arguments are null, the exception is caught and printed, so UsersList stays null
        // and isFiltered stays false.
        try {
            UsersList=(List<Neighbour>) getArguments().getSerializable("UsersList");
            isFiltered=getArguments().getBoolean("isFiltered");
            if(isFiltered){
                // The filter criteria are read only for filtered lists, so connectionRequest is
                // set exactly when the create-group bar stays visible.
                connectionRequest=(ConnectionRequest)getArguments().getSerializable("FilterData");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(!isFiltered){
            creteGroupLayout.setVisibility(View.GONE);
        }
        init();

        return UserView;
    }

    /**
     * Attaches the adapter and layout manager, then hooks the map icon, which lives in the host
     * activity's layout rather than in this fragment's view.
     */
    public  void  init(){
        mAdapter = new AdapterGroupUserList(getContext(),UsersList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userList.setLayoutManager(mLayoutManager);
        userList.setAdapter(mAdapter);
        // The context is cast to Activity so the icon can be found in the activity's view tree;
        // each call of init replaces any earlier listener on that icon.
        ImageView headerIcon=((Activity)getContext()).findViewById(R.id.map_icon);
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(getActivity(),MapViewActivity.class);
                // UsersList came from getSerializable, so the cast holds; the map screen gets the
                // same list object reference shown here.
                mapIntent.putExtra("UsersList",(Serializable) UsersList);
                startActivity(mapIntent);
            }
        });
    }
    @OnClick(R.id.btn_create_group)
    void CreateGroupButtonClick(){
        // Whitespace-only text is not empty to TextUtils.isEmpty, so a name like "  " is accepted.
        String groupNamestr=createGroupEditText.getText().toString();
        if(!TextUtils.isEmpty(groupNamestr)){
            // The field is cleared before the request is built, so the typed name only survives in
            // groupNamestr.
            createGroupEditText.getText().clear();
            RequestObject requestObject=new RequestObject();
            GroupData groupData=new GroupData();
            groupData.setServer_token(preferenceManager.getServerToken());
            groupData.setUser_id(preferenceManager.getUserId());
            // Age, ethnicity, marital, tags and sex are copied from the filter that produced this
            // list, so the new group keeps the same criteria.
            groupData.setMinage(connectionRequest.getMinage());
            groupData.setMaxage(connectionRequest.getMaxage());
            groupData.setEthnicity(connectionRequest.getEthnicity());
            groupData.setGroup_name(groupNamestr);
            groupData.setGroup_type("F");
            groupData.setMarital(connectionRequest.getMarital());
            groupData.setTags(connectionRequest.getTags());
            groupData.setUsersex(connectionRequest.getUsersex());
            requestObject.setGroupdata(groupData);
            service.createGroup(requestObject);
        }else {
            // An empty name sends nothing and only shows a short toast.
            Toast.makeText(getContext(),("Please Enter Group name."),Toast.LENGTH_SHORT).show();
        }


    }
}
