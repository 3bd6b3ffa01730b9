/*
 * Shows a list of connections passed in by the starting intent. onCreate reads the user list, the
 * filter flag, the group flag and the filter request from the extras, and sets the header from the
 * group flag. On a first start it hands the list, the filter flag and the request to a
 * FilteredUserFragment in R.id.frame. That fragment sits on the back stack, so onBackPressed
 * finishes the activity rather than popping it to an empty frame. Profile-card requests go through
 * a MainActivityService made in onCreate, and the other IMainActivity callbacks are empty.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.FilteredUserFragment;
import lantalio.bkl.com.connect.Model.ConnectionRequest;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivityService.MainActivityService;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;

import java.io.Serializable;
import java.util.List;

public class FilteredUserActivity extends ParentActivity implements IMainActivity {

    /**
     * Filled from the intent extras in onCreate and copied into the fragment arguments by init;
     * isGroup only chooses the header text.
     */
    List<Neighbour> UsersList;
    boolean isFiltered;
    boolean isGroup;
    ConnectionRequest connectionRequest;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.header_text)
    TextView headerText;
    MainActivityService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtered_user);
        ButterKnife.bind(this);

        // Created before init, so getUserProfileCard already has a service by the time the
        // fragment can call back.
        service = new MainActivityService(this, this);
        Intent intent = getIntent();
        // If the extras are missing or a cast fails, the exception is only printed. Any field not
        // yet read keeps its default: null for the list and the request, false for both flags,
        // which gives the "Filtered" header.
        try {
            UsersList = (List<Neighbour>) intent.getExtras().getSerializable("UsersList");
            isFiltered = intent.getExtras().getBoolean("isFiltered");
            isGroup = intent.getExtras().getBoolean("isGroup");
            connectionRequest = (ConnectionRequest) intent.getExtras().getSerializable("FilterData");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isGroup) {
            headerText.setText("Group Connections List");
        } else {
            headerText.setText("Filtered Connections List");
        }

        // Runs after the extras are read so that the fragment arguments carry them. A
        // recreated activity gets its fragment and back stack back, so only a first start adds it.
        if (savedInstanceState == null) init();
    }

    /**
     * These IMainActivity callbacks have empty bodies, so the requests they stand for do nothing
     * in this activity.
     */
    @Override
    public void navigateToConnectSettings() {

    }

    @Override
    public void onSharedFriendsIconClicked(int UserId) {

    }

    @Override
    public void currentFragment(String currentFragment) {

    }

    @Override
    public void navigateToNeighbourPage() {

    }

    @Override
    public void getUserProfileCard(int UserId) {
        service.getUserProfileCard(UserId);
    }


    /**
     * Builds the fragment arguments from the fields set in onCreate; the fragment gets isFiltered,
     * UsersList and FilterData but not isGroup. The cast to Serializable holds for a list that
     * came out of getSerializable, null included.
     */
    public void init() {

        FilteredUserFragment filteredUserFragment = new FilteredUserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFiltered", isFiltered);
        bundle.putSerializable("UsersList", (Serializable) UsersList);
        bundle.putSerializable("FilterData", connectionRequest);
        filteredUserFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, filteredUserFragment);
        // This first transaction brings the back stack count to 1, and onBackPressed reads that
        // count as the cue to finish.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: with only the list fragment the count is 1 and the activity finishes; with
        // another fragment pushed on top the count is 2 and the default handling pops it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * The header's back arrow follows the same rule as the system back key.
     */
    @OnClick(R.id.back_button)
    void onBackButtonPressed() {
        onBackPressed();
    }
}
