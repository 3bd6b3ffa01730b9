/*
 * Shows active groups for a set of user ids handed in by the starting intent. onCreate reads the
 * ids, then init puts them in the arguments of a GroupViewFragment shown in R.id.frame and added
 * to the back stack. The activity also receives callbacks from that fragment and from
 * GroupChatBox. showNotProDialog is passed to the inherited showNonProDialog, while the
 * IMainActivity callbacks, getUserProfileCard included, are empty. Back pops pushed fragments and
 * finishes once only the first remains.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.GroupChatBox;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.GroupViewFragment;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupViewActivity extends ParentActivity implements IMainActivity, GroupViewFragment.IGroupViewFrag, GroupChatBox.IGroupChatNoDialogFrag {

    private static final String TAG = GroupViewActivity.class.getSimpleName();
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.header_text)
    TextView headerText;
    /**
     * Starts as an empty list, so init's isEmpty check has a list to test; onCreate replaces it
     * with the list from the extras.
     */
    List<Integer> UserIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_view);
        ButterKnife.bind(this);

        headerText.setText("Active Groups");

        Intent intent = getIntent();
        if (intent != null) {
            UserIds = intent.getExtras().getIntegerArrayList("UserIds");
            Log.i(TAG, "onCreateView: UserIds Size >>> " + UserIds.size());
        }

        // init runs on every onCreate, with or without saved state, so each call commits a new
        // fragment transaction.
        init();
    }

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

    /**
     * Empty here, so profile-card requests do nothing in this activity.
     */
    @Override
    public void getUserProfileCard(int UserId) {

    }


    public void init() {
        GroupViewFragment groupViewFragment = new GroupViewFragment();
        Bundle bundle = new Bundle();
        // An empty list leaves the "UserIds" key out of the arguments entirely, so the fragment
        // finds no key rather than an empty list. The cast holds for the list that
        // getIntegerArrayList returns.
        if (!UserIds.isEmpty())
            bundle.putIntegerArrayList("UserIds", (ArrayList<Integer>) UserIds);
        groupViewFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, groupViewFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: BackStack Count >>>>" + getSupportFragmentManager().getBackStackEntryCount());
        // Example: a count of 2 pops back to the group list. A count of 1, or 0, finishes the
        // activity, since popping the first fragment would leave the frame empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
        else
            finish();
    }

    @OnClick(R.id.back_button)
    void onBackButtonPressed() {
        onBackPressed();
    }


    /**
     * Lets the fragments ask for the non-pro dialog, which the parent activity shows.
     */
    @Override
    public void showNotProDialog() {
        showNonProDialog();
    }
}
