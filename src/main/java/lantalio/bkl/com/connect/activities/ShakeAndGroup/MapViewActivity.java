/*
 * Shows the locations of a list of connections on a map. onCreate reads the user list from the
 * intent and, on a first start, init passes it to a MapViewFragment in R.id.frame on the back
 * stack. When the location permission the fragment asks for is granted, the activity rebuilds that
 * fragment's view. Profile-card requests go through a MainActivityService made in onCreate, and
 * the other IMainActivity callbacks are empty. Back finishes the activity while only the map is on
 * the stack.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.MapViewFragment;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivityService.MainActivityService;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;

import java.io.Serializable;
import java.util.List;

public class MapViewActivity extends ParentActivity implements IMainActivity{

    private static final String TAG = MapViewActivity.class.getSimpleName();
    MainActivityService service;
    @BindView(R.id.back_button)
    ImageView backButton;

    @BindView(R.id.header_text)
    TextView headerText;

    /**
     * Set from the "UsersList" extra and passed unchanged to the fragment; it stays null when the
     * extras hold no such key.
     */
    List<Neighbour> UsersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        ButterKnife.bind(this);

        headerText.setText("Filtered Connections Location");
        // Made before init, so the fragment's profile-card requests find a service.
        service = new MainActivityService(this, this);

        Intent intent = getIntent();
        if (intent != null){
            UsersList = (List<Neighbour>) intent.getExtras().getSerializable("UsersList");
        }


        // A recreated activity gets its fragment and back stack back, so only a first start adds it.
        if (savedInstanceState == null) init();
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

    @Override
    public void getUserProfileCard(int UserId) {
        service.getUserProfileCard(UserId);
    }


    public void init(){
        MapViewFragment mapViewFragment = new MapViewFragment();
        Bundle bundle = new Bundle();
        // The list is passed on as the same Serializable that was read, and a null list is passed
        // as null.
        bundle.putSerializable("UsersList", (Serializable) UsersList);
        mapViewFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, mapViewFragment);
        // This entry brings the back stack count to 1, which onBackPressed uses to finish instead
        // of leaving an empty frame.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        // Example: a count of 1 means only the map is showing, so the activity finishes; a higher
        // count lets the default handling pop the top entry.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            super.onBackPressed();
    }

    /**
     * MapViewFragment asks for the location permission through this activity; once it is granted,
     * the fragment's view is made again so the map loads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment now in R.id.frame is looked up on each call rather than kept in a field, so
        // a fragment recreated along with the activity is still found.
        Fragment map = getSupportFragmentManager().findFragmentById(R.id.frame);
        // A cancelled request arrives with an empty grantResults array, which the length check
        // turns away before index 0 is read. Only the first result is checked.
        if (requestCode == MapViewFragment.MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && map != null) {
            // Detaching and attaching in one transaction tears down and recreates the fragment's
            // view without replacing the fragment or adding a back stack entry.
            getSupportFragmentManager().beginTransaction().detach(map).attach(map).commit();
        }
    }

    @OnClick(R.id.back_button)
    void onBackButtonPressed() {
        onBackPressed();
    }
}
