/*
 * Activity that shows the hot-notes list and answers the list's menu callbacks. A profile-card
 * request goes through MainActivityService, whose result is shown by
 * ParentActivity.showUserProfileCard. The showNonProDialog and screen helpers also come from
 * ParentActivity.
 */
package lantalio.bkl.com.connect.activities.HotNote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Fragments.hotNotes.HotNotesFragment;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.MainActivityService.MainActivityService;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;

/**
 * Hosts HotNotesFragment. Opened from the main screen's fire icon, or from the hot-note
 * notification with "isHotNote" true, in which case Back goes on to the main screen.
 */
public class HotNotesActivity extends ParentActivity implements IMainActivity, HotNotesFragment.IHotNotesMenuView {

    public MainActivityService service;
    boolean isHotNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_notes);
        service = new MainActivityService(this, this);
        // Read once at creation; a launch without the extra behaves as an ordinary screen.
        isHotNote = getIntent().getBooleanExtra("isHotNote", false);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HotNotesFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // HotNotesFragment is added without a back-stack entry, so a count of 0 means the list
        // itself is on screen. Only then does Back from a notification launch open MainActivity,
        // which is started before this activity finishes.
        if (isHotNote && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onMenuButtonShowNonProDialog() {
        showNonProDialog();
    }

    @Override
    public void getUserProfileCard(int userId) {
        // The card appears later, through ParentActivity.showUserProfileCard, once the service's
        // fetch completes.
        service.getUserProfileCard(userId);
    }

    @Override
    public void onSharedFriendsIconClicked(int userId) {
        // A shared-friends tap opens that user's profile card, the same way as a direct card
        // request.
        getUserProfileCard(userId);
    }

    @Override
    public void currentFragment(String fragmentName) {
    }

    @Override
    public void navigateToNeighbourPage() {
    }

    @Override
    public void navigateToConnectSettings() {
    }
}
