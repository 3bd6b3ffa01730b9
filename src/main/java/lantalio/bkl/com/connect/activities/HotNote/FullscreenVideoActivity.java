/*
 * Plays one video with a panel about its poster below it, both filled from the launching intent's
 * extras. onCreate copies the URL and thumbnail extras into arguments for VideoFragment in
 * video_layout, shows the title when present, and builds VideoHeaderFragment in content_layout
 * from the user id, name, picture and posting time extras. handleFullScreenclicks, called from
 * VideoFragment's button, switches between forced landscape with the header hidden and forced
 * portrait with it shown, choosing by the current configuration orientation. onBackPressed undoes
 * landscape before it lets the activity close.
 */
package lantalio.bkl.com.connect.activities.HotNote;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import lantalio.bkl.com.connect.R;

public class FullscreenVideoActivity extends AppCompatActivity {
    TextView textViewVideoName;
    FrameLayout video_layout;
    FrameLayout content_layout;

    //keys for activity call
    public static final String KEY_VIDEO_TITLE = "videotitle";
    /**
     * Public because VideoFragment reads the thumbnail argument through this constant.
     */
    public static final String KEY_VIDEO_THUMBNAIL = "videothumbnail";
    /**
     * VideoFragment reads the URL with the literal "videoUrl", not with this constant, so the two
     * strings must stay equal.
     */
    private static final String KEY_VIDEO_URL = "videoUrl";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_PIC = "userPic";
    private static final String KEY_DATE_POSTED = "datePosted";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //remove status bar
        video_layout = findViewById(R.id.video_layout);
        content_layout = findViewById(R.id.content_layout);

        textViewVideoName = findViewById(R.id.textViewVideoName);

        Bundle arguments = new Bundle();
        // The thumbnail is copied only when a URL extra exists, so without a URL the bundle stays
        // empty and VideoFragment receives neither value.
        if (getIntent() != null && getIntent().hasExtra(KEY_VIDEO_URL)) {
            arguments.putString(KEY_VIDEO_URL, getIntent().getStringExtra(KEY_VIDEO_URL));
            arguments.putString(KEY_VIDEO_THUMBNAIL,getIntent().getStringExtra(KEY_VIDEO_THUMBNAIL));

        }
        //check showing value
        if (!TextUtils.isEmpty(arguments.getString(KEY_VIDEO_TITLE, getIntent().getStringExtra(KEY_VIDEO_TITLE)))) {
            textViewVideoName.setVisibility(View.VISIBLE);
            textViewVideoName.setText(arguments.getString(KEY_VIDEO_TITLE, getIntent().getStringExtra(KEY_VIDEO_TITLE)));
        }


        // An empty bundle is still non-null, so VideoFragment's null check passes and its
        // getString calls return null.
        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(arguments);
        // The header then gets 0 for a missing user id or posting time, and 0 is formatted as the
        // epoch instant.
        addVideoFragment(videoFragment);

        //content view

        addContentFragment(VideoHeaderFragment.newInstance(getIntent().getIntExtra(KEY_USER_ID,0),
                getIntent().getStringExtra(KEY_USER_NAME),
                getIntent().getStringExtra(KEY_USER_PIC),
                getIntent().getLongExtra(KEY_DATE_POSTED,0)));
    }

    public void addVideoFragment(Fragment destFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace removes whatever fragment already sits in video_layout, so a repeated call
        // leaves one player rather than stacking them.
        fragmentTransaction.replace(R.id.video_layout, destFragment );
        fragmentTransaction.commit();
    }

    public void addContentFragment(Fragment destFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content_layout,destFragment );
        fragmentTransaction.commit();
    }

    //fullscreen toggle
    public void handleFullScreenclicks() {
        // The choice follows the configuration in effect, not the last requested orientation; in
        // portrait it requests landscape and hides the header so the player gets the screen.
        if (this.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            rotateScreenToLandScape();
            hideContentFragment();
        } else {
            rotateScreenToPortrait();
            showContentFragment();
        }

    }

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public void rotateScreenToLandScape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void rotateScreenToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void hideContentFragment() {
        // GONE, unlike INVISIBLE, gives the panel's space back to the video.
        content_layout.setVisibility(View.GONE);
    }

    public void showContentFragment() {

        content_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In landscape Back only restores portrait and the header; a second Back, now in portrait,
        // closes the activity.
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            rotateScreenToPortrait();
            showContentFragment();
        } else {
            super.onBackPressed();

        }
    }
}
