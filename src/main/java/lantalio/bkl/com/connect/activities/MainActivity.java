/*
 * Hosts the main screen. It checks login first, then builds the toolbar, navigation drawer and
 * drawer header, picks the first page from the launch extras, and swaps page fragments into a
 * single frame. The static pair navItemIndex and CURRENT_TAG tells loadHomeFragment which
 * fragment, drawer item and title to apply, so callers set them before loading. Two realtime
 * database listeners drive the chat and group-chat red dots: onResume adds them and onPause
 * removes them, and the hide methods write the stored flags back to "NO". When launched with a
 * profile picture URL, it downloads the image on a worker thread, saves it as a JPEG, uploads it
 * as a multipart request and then refreshes the stored user images. It also schedules a repeating
 * broadcast, receives hot-note events through EventBus, and shows sitemap, FAQ and tips popups.
 */
package lantalio.bkl.com.connect.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Fragments.Chat.ChatFriendsListFragment;
import lantalio.bkl.com.connect.Fragments.Home.HomeFragment;
import lantalio.bkl.com.connect.Fragments.MyConnections.MyConnectionsAndFriends;
import lantalio.bkl.com.connect.Fragments.MyFavorite.MyFavoriteFragment;
import lantalio.bkl.com.connect.Fragments.MySubscription.MySubscriptionFragment;
import lantalio.bkl.com.connect.Fragments.Neighbours.INeighbourView;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighbourService;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighboursFragment;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Fragments.settings.SettingsFragment;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.HotNoteRedIconEvent;
import lantalio.bkl.com.connect.Model.MediaUpload;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.UserSettingsData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Services.MyAlarmReceiver;
import lantalio.bkl.com.connect.Util.CircleTransform;
import lantalio.bkl.com.connect.Util.NavigationFlow;
import lantalio.bkl.com.connect.Util.NetworkUtil;
import lantalio.bkl.com.connect.activities.MainActivityService.MainActivityService;
import lantalio.bkl.com.connect.activities.MainActivityService.ParentActivity;
import lantalio.bkl.com.connect.activities.SelfieBook.MySelfieBookActivity;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the drawer navigation, it implements the IMainActivity callbacks (fragment name, profile
 * card, settings and neighbour pages) and INeighbourView's onConnectionReceived. That callback
 * turns a fetched connection list into user IDs for the group screen.
 */
public class MainActivity extends ParentActivity implements IMainActivity, INeighbourView {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Toolbar avatar. It is filled from the launch "profilePic" extra and filled again from the
     * settings response in loadNavHeader, so whichever finishes last is shown.
     */
    @BindView(R.id.profileImageView)
    ImageView profileImageView;

    // Selfie book icon.
    @BindView(R.id.selfie_book_icon)
    ImageView selfieIcon;

    /**
     * Chat red dot. The isNewMsgReceived listener shows it when the flag reads "YES", and
     * hideNotificationAndSetValueFalse hides it.
     */
    @BindView(R.id.notification_red_dot)
    View notificationRedDot;

    /**
     * Group-chat red dot. The isNewGroupMsgReceived listener shows it, and
     * hideGroupNotificationAndSetValueFalse hides it when the group chat button is tapped.
     */
    @BindView(R.id.group_notification_red_dot)
    View groupNotificationRedDot;

    ///popup window vars
    public static PopupWindow popupWindow;
    /**
     * popupWindow (sitemap), popupWindowFaq and popupWindowTips each hold the window last created
     * by showSitemap, showFaq or showTips. Every show overwrites its field, so the dismiss helpers
     * can only reach the most recent window, and they null-check it first.
     */
    public static PopupWindow popupWindowFaq;
    public static PopupWindow popupWindowTips;


    // Notification icon.
    @BindView(R.id.notification_icon)
    ImageView notificationIcon;

    /**
     * Tapping the logo sets navItemIndex to 5 and opens the connect page.
     */
    @BindView(R.id.headerLogo)
    ImageView headerLogo;

    //hot notes icon
    @BindView(R.id.hot_note_icon)
    ImageView hotNoteIcon;

    // Sitemap
    @BindView(R.id.sitemapBtn)
    ImageView sitemapBtn;

    // TIPS button
    @BindView(R.id.tipsBtn)
    TextView tipsBtn;

    // FAQ button
    @BindView(R.id.btnFaq)
    ImageView btnFaq;

    // Drawer menu button.
    @BindView(R.id.btnMenu)
    View btnMenu;

    // Group chat button.
    @BindView(R.id.group_chat_image_button)
    ImageView groupChatBtn;

    // index to identify current nav menu item
    public static int navItemIndex = 0;

    // tags used to attach the fragments
    public static final String TAG_HOME = "home";
    /**
     * loadHomeFragment looks up CURRENT_TAG in the fragment manager before replacing the frame. If
     * a fragment with that tag is present, it only closes the drawer and loads nothing.
     */
    public static final String TAG_SUBSCRIPTION = "MySubscription";
    public static final String TAG_FAVORITE = "MyFavorite";
    public static final String TAG_PROFILE = "profile";
    public static final String TAG_CHATS = "chats";
    public static final String TAG_SETTINGS = "settings";
    public static final String TAG_MYFRIENDS = "friends";
    public static final String TAG_NEIGHBOUR = "neighboursFragment";
    /**
     * Static, like navItemIndex, so the selected page is shared by every instance of this activity
     * in the process and survives the activity being recreated while the process lives.
     */
    public static String CURRENT_TAG = TAG_HOME;

    /**
     * showFaq and showTips match exactly "Home", "connect" or "neighbour", and the match is
     * case-sensitive. Until a fragment reports its name through currentFragment, the Home popups
     * are shown.
     */
    String currentFrg = "Home";

    // toolbar titles respected to selected nav menu item
    private String[] activityTitles;

    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Created in onCreate only on the logged-in path. loadHomeFragment posts the fragment swap
     * through it, so the replace runs on a later pass of the main loop, after the drawer-close
     * call in the same method.
     */
    private Handler mHandler;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    /**
     * Set as the support action bar and passed to the drawer toggle, so setUpNavigationView has to
     * run after it is assigned.
     */
    private Toolbar toolbar;

    // navigation header views
    private ImageView imgNavHeaderBg, imgProfile;
    /**
     * Header text views that loadNavHeader's settings response fills with the user's full name and
     * email.
     */
    private TextView txtName, txtWebsite;
    /**
     * First header view of the navigation view; the name, email, background and avatar views are
     * looked up inside it.
     */
    private View navHeader;

    /**
     * Created before the login check, so the pro-member and app-config requests in onCreate run
     * even when the activity switches straight to login.
     */
    MainActivityService mService;
    /**
     * Fetches the connection list for the group chat button; the result arrives in
     * onConnectionReceived.
     */
    NeighbourService neighbourService;
    /**
     * Source of the login state, user ID and server token. uploadImage replaces it with a fresh
     * instance before reading the ID and token.
     */
    PreferenceManager preferenceManager;
    /**
     * Provides the per-user database reference that holds the isNewMsgReceived and
     * isNewGroupMsgReceived children used by the red-dot listeners.
     */
    private FirebaseHandler firebaseHandler;
    /** The message flag listeners that onResume adds and onPause removes. */
    private ValueEventListener newMsgListener, newGroupMsgListener;

    /**
     * Singleton holding the home pager index and a back-from-fragment flag that onBackPressed
     * reads. It is assigned only on the logged-in path.
     */
    NavigationFlow navigationFlow;
    /**
     * The "SCREEN" extra of the launching intent. It stays null when the intent has no extras or
     * no such key, and then the fresh-start default applies.
     */
    String page;


//  ***********************************    activity life cycle functions  ****************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every listener set below relies on them.
        ButterKnife.bind(this);
        // Starts crash reporting before any network or navigation work.
        Fabric.with(this, new Crashlytics());

        mService = new MainActivityService(MainActivity.this, this);
        neighbourService = new NeighbourService(MainActivity.this, this);
        // Runs before the login check, so the repeating alarm is scheduled on every creation,
        // whether or not the user is logged in.
        scheduleLocationService();

        preferenceManager = new PreferenceManager(MainActivity.this);
        // Registered here and unregistered in onDestroy so onEvent receives HotNoteRedIconEvent
        // while this activity exists.
        EventBus.getDefault().register(this);
        Boolean isLoggedIn = preferenceManager.isLoggedIn();
        firebaseHandler = new FirebaseHandler(MainActivity.this);
        mService.getIsUserProMember();
        mService.getAppConfig();
        // A logged-out user goes to LoginActivity and this activity finishes. In that case none of
        // the views, click listeners, handler or navigation flow below are set up.
        if (!isLoggedIn) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {

            // Logs only whether a push token is stored, never the token itself.
            Log.i(TAG, "onCreate: FCM token present >>> " + (preferenceManager.getFirebaseToken() != null));

            navigationFlow = NavigationFlow.getInstance();
            // Each fresh creation resets the home pager to its first page.
            navigationFlow.setCurrentHomePagerIndex(0);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            mHandler = new Handler();
            // A null tint list keeps the menu icons in their own colours instead of the theme
            // tint.
            navigationView.setItemIconTintList(null);
            // initializing navigation menu
            navHeader = navigationView.getHeaderView(0);
            txtName = navHeader.findViewById(R.id.name);
            txtWebsite = navHeader.findViewById(R.id.website);
            imgNavHeaderBg = navHeader.findViewById(R.id.img_header_bg);
            imgProfile = navHeader.findViewById(R.id.img_profile);

            // load toolbar titles from string resources
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
            // load nav menu header data
            loadNavHeader();

            // Must run after the toolbar and drawer exist, because the drawer toggle is built from
            // both.
            setUpNavigationView();
            Intent intent = getIntent();
            // A true "OPENSETTINGS" flag takes priority over any "SCREEN" extra.
            Boolean isOpenSettings = intent.getBooleanExtra("OPENSETTINGS", false);
            if (intent.getExtras() != null) {
                page = intent.getExtras().getString("SCREEN");
            }
            // The order of choice is the settings flag, then the "SCREEN" value, then the home
            // page only on a fresh start. On recreation with no extras, the fragment the system
            // restored is kept.
            if (isOpenSettings) {
                navigateToConnectSettings();
            } else if (page != null) {
                // "MAP" and "HOME" both open the map, "CONNECT" the connect page and "NEIGHBOURS"
                // the neighbours page. Any other value, for example "CHAT", loads the home
                // fragment at index 0.
                switch (page) {
                    case "MAP":
                        navigateToMap();
                        break;
                    case "CONNECT":
                        navigateToConnectPage();
                        break;
                    case "NEIGHBOURS":
                        navigateToNeighbourPage();
                        break;
                    case "HOME":
                        navigateToMap();
                        break;
                    default:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        loadHomeFragment();
                        break;
                }
            } else if (savedInstanceState == null) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
            }

            sitemapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A short tap opens the companion app's home screen; a long press shows the
                    // sitemap popup instead.
                    navigateToGopolly("HOME");
                }
            });

            sitemapBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showSitemap(view);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });

            btnFaq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFaq(view);
                }
            });

            tipsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTips(view);
                }
            });



            headerLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navItemIndex = 5; // set current tab to connect
                    navigateToConnectPage();
                }
            });

            notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the stored chat flag and hides the dot before switching to the chats
                    // page at index 3.
                    hideNotificationAndSetValueFalse();
                    navItemIndex = 3;
                    CURRENT_TAG = TAG_CHATS;
                    loadHomeFragment();
                }
            });


            hotNoteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the flame icon to black; onEvent colours it again on the next
                    // HotNoteRedIconEvent.
                    hotNoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fire_icon_black));
                    navigateToHotNotesFragment();
                }
            });

            // Selfie book screen.
            selfieIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selfie book is a separate activity, so navItemIndex and the frame are
                    // left unchanged here.
                    startActivity(new Intent(MainActivity.this, MySelfieBookActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // Group chat screen
            groupChatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the group flag first, then asks for the connection list. The group
                    // screen opens from onConnectionReceived once the list arrives.
                    hideGroupNotificationAndSetValueFalse();
                    neighbourService.getConnectionList(true, true);
                }
            });


            // Runs last, after imgProfile and profileImageView exist, because the profile picture
            // is loaded into both.
            performProfilePhotoUpload();

        }
    }

    @Override
    protected void onResume() {
        // Both flag listeners are re-attached on every resume and removed in onPause, so one pair
        // is attached while the screen is in the foreground.
        super.onResume();
        Log.i(TAG, "onResume: UserId >>>  " + preferenceManager.getUserId());
        getIsNewMsgReceived();
        getIsNewGroupMsgReceived();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Looks up the same per-user reference the listeners were added to, so removeEventListener
        // can match them.
        DatabaseReference flags = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
        flags.removeEventListener(newMsgListener);
        flags.removeEventListener(newGroupMsgListener);
    }


//  ************************************   profile photo update code   ********************************

    void performProfilePhotoUpload() {
        // Acts only when the launching intent carries a "profilePic" URL. Missing storage
        // permissions are requested first, and onRequestPermissionsResult calls this again.
        if (getIntent() != null && getIntent().hasExtra("profilePic")) {
            // Both storage permissions must be granted. If either is missing, both are requested
            // with code 456 and the method stops until the answer comes back.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // request the missing storage permissions
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 456);
                return;
            }
            // The URL is shown at once in the toolbar and drawer avatars, before the download and
            // upload finish.
            String profilePicUrl = getIntent().getStringExtra("profilePic");
            Glide.with(getApplicationContext()).load(profilePicUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(profileImageView);
            Glide.with(getApplicationContext()).load(profilePicUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgProfile);

            // The blocking download and the file write run on a worker thread; the upload's
            // callbacks come back on the main thread.
            new Thread(() -> {
                Bitmap bitmap = null;
                try {
                    // Any failure (bad URL, network error, undecodable data) leaves bitmap null,
                    // and then nothing is stored or uploaded.
                    bitmap = BitmapFactory.decodeStream(new URL(profilePicUrl).openConnection().getInputStream());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    storeImage(bitmap);
                }
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the requested
        // order. On a grant the whole method reruns and checks both permissions again.
        if (requestCode == 456) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                performProfilePhotoUpload();
            }
        }
    }

    // HomeFragment opens the location settings through this activity (request 456); hand the answer on.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to whichever fragment currently occupies the frame. With no fragment
        // there, it is dropped.
        Fragment frg = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (requestCode == 456 && frg != null) frg.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and then uploads the file as type "profile_pic".
     * It runs on the download thread started by performProfilePhotoUpload.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            // With no directory, no file is written and nothing is uploaded.
            Log.d("StoringFile", "Error creating media file, check storage permissions: ");
        } else {
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("StoringFile", "File not found: " + e.getMessage());
            } catch (Exception e) {
                Log.d("StoringFile", "Error accessing file: " + e.getMessage());
            }
            // Called after the try block, so the upload is attempted whether or not the write
            // succeeded.
            uploadImage(pictureFile, "profile_pic");
        }
    }

    /**
     * Builds the path external storage/Android/data/package name/Files and creates the folder if
     * needed. It returns null only when mkdirs fails.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }


        // The stamp has minute resolution: a save at 14:07 gives a name ending in _1407.jpg. Two
        // saves in the same minute therefore share a name, and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String mImageName = "profile_" + timeStamp + ".jpg";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }


    /***
     * Load navigation menu header information
     * like background image, profile image,
     * name and e-mail
     */
    public void loadNavHeader() {
        int userId = preferenceManager.getUserId();

        FirebaseHandler firebaseHandler = new FirebaseHandler(this);
        firebaseHandler.getUserDatabaseReference();
        // Sends the user ID and server token to setUserSettings; the response carries the name,
        // email, profile and cover image URLs.
        RetrofitService service = ApiClient.getClient(this).create(RetrofitService.class);
        RequestObject requestObject = new RequestObject();
        UserSettingsData userSettingsData = new UserSettingsData();
        userSettingsData.setUser_id(userId);
        userSettingsData.setServer_token(preferenceManager.getServerToken());
        requestObject.setUsersettingsdata(userSettingsData);
        Call<APIResponse> call = service.setUserSettings(requestObject);
        // Retrofit on Android delivers these callbacks on the main thread, so the header views are
        // set directly.
        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                APIResponse apiResponse = response.body();
                if (response.isSuccessful()) {
                    UserSettingsData settingsData = apiResponse.getUsersettingsdata();
                    txtName.setText(settingsData.getUser_full_name());
                    txtWebsite.setText(settingsData.getUser_email());
                    String coverImg = settingsData.getCover_pic();
                    String urlProfileImg = settingsData.getProfile_pic();
                    // The profile URL is cached in preferences even when it is empty or "NA".
                    preferenceManager.setProfileImg(urlProfileImg);
                    // Empty and "NA" values are skipped, leaving whatever the avatar views already
                    // show, such as the picture from the launch extra.
                    if (!TextUtils.isEmpty(urlProfileImg) && !urlProfileImg.equals("NA")) {
                        // loading profile image
                        Glide.with(getApplicationContext()).load(urlProfileImg)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleTransform(MainActivity.this))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgProfile);
                        Glide.with(getApplicationContext()).load(urlProfileImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(profileImageView);
                    }
                    if (!TextUtils.isEmpty(coverImg) && !coverImg.equals("NA")) {
                        // Loading profile background image
                        Glide.with(getApplicationContext()).load(coverImg)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imgNavHeaderBg);
                    }
                } else {
                    // A non-success response only logs the error body; the header keeps its layout
                    // defaults.
                    try {
                        Log.i("jordan", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are ignored, so the header stays as it was.
            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
            }
        });
    }

    /***
     * Loads the fragment for the currently selected nav menu item
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();
        // set toolbar title
        setToolbarTitle();
        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }
        // The fragment is loaded through a posted runnable with cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                if (navItemIndex != 6 && navItemIndex != 8) {
                    Fragment fragment = getHomeFragment();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.setCustomAnimations(
                            android.R.anim.fade_in, android.R.anim.fade_out);

                    // Replaces without a tag and without a back-stack entry, so back from these
                    // pages goes through onBackPressed's home logic.
                    fragmentTransaction.replace(R.id.frame, fragment);
                    fragmentTransaction.disallowAddToBackStack();
                    // commitAllowingStateLoss lets the posted swap run even if state was saved in
                    // the meantime; such a change may then be missing after a restore.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        };
        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            // Posting defers the swap until after this method returns and the drawer close has
            // started.
            mHandler.post(mPendingRunnable);
        }
        //Closing drawer on item click
        drawer.closeDrawers();
    }


    /**
     * Maps navItemIndex to a new fragment: 0 home, 1 profile settings, 2 settings, 3 chats, 4
     * connections and friends, 5 favourites, 7 subscription. Any other value, including 6 and 8,
     * falls back to home.
     */
    private ParentFragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                return new HomeFragment();
            case 1:
                //Profile page
                return new ProfileSettingsFragment();
            case 2:
                // Settings
                return new SettingsFragment();

            case 3:
                //My Chats
                return new ChatFriendsListFragment();
            case 4:
                return new MyConnectionsAndFriends();
            case 5:
                return new MyFavoriteFragment();
            case 7:
                return new MySubscriptionFragment();
            default:
                return new HomeFragment();
        }
    }

    private void setToolbarTitle() {
        // Uses the same index as the fragment choice, so the title follows navItemIndex.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem is by position, so the drawer menu's item order has to follow the index
        // numbering used in this class.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {

                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        // Each page choice empties the back stack before loading, so older pages
                        // cannot be popped back onto the new one.
                        clearFragmentStack();
                        navigationFlow.setCurrentHomePagerIndex(0);
                        break;
                    case R.id.chats:
                        clearFragmentStack();
                        navItemIndex = 3;
                        CURRENT_TAG = TAG_CHATS;
                        break;

                    case R.id.my_profile:
                        navItemIndex = 1;
                        CURRENT_TAG = TAG_PROFILE;
                        clearFragmentStack();
                        break;
                    case R.id.settings:
                        navItemIndex = 2;
                        CURRENT_TAG = TAG_SETTINGS;
                        clearFragmentStack();
                        break;
                    case R.id.my_friends:
                        clearFragmentStack();
                        navItemIndex = 4;
                        CURRENT_TAG = TAG_MYFRIENDS;
                        break;
                    case R.id.my_favorite:
                        // A non-pro user gets a dialog and stays on the current page.
                        if (preferenceManager.getIsUserPro()) {
                            clearFragmentStack();
                            navItemIndex = 5;
                            CURRENT_TAG = TAG_FAVORITE;
                        } else {
                            showNonProDialog();
                            drawer.closeDrawers();
                            return true;
                        }
                        break;
                    case R.id.my_subscription:
                        clearFragmentStack();
                        navItemIndex = 7;
                        CURRENT_TAG = TAG_SUBSCRIPTION;
                        break;
                    case R.id.feedback:
                        // Feedback sets index 8, so loadHomeFragment updates the title and checked
                        // item but posts no fragment swap.
                        navItemIndex = 8;
                        shareFeedback();
                        break;
                    case R.id.my_selfie_book:
                        // Index 6 likewise keeps the current fragment while the selfie book
                        // activity opens on top.
                        navItemIndex = 6;
                        startActivity(new Intent(MainActivity.this, MySelfieBookActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case R.id.connect:
                        // Opens the help page and returns before loadHomeFragment, so the index,
                        // tag and checked item stay as they were.
                        openURLinBrowser();
                        return true;
                    default:
                        // Unknown items reset only the index; CURRENT_TAG keeps its last value.
                        navItemIndex = 0;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Every branch that breaks out of the switch ends here, applying the new index and
                // tag.
                loadHomeFragment();

                return true;
            }
        });


        //Setting the actionbarToggle to drawer layout
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            //called when a drawer has settled in a completely closed state
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            //called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The toggle listens to the drawer so the toolbar's menu icon follows the drawer sliding.
        drawer.setDrawerListener(actionBarDrawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    private void clearFragmentStack() {
        // popBackStack is asynchronous. This queues one pop for each entry present now, and the
        // manager runs them later, each removing the top entry.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /***
     * Called when back button is pressed.
     * Closes the drawer, pops the back stack or
     * returns to the home fragment before closing the app.
     */
    @Override
    public void onBackPressed() {
        // The order is: close the drawer, pop when more than one entry is stacked, return home
        // after a fragment-driven back or from any other page, and only at home let the system
        // finish the activity.
        Boolean isNavBack = navigationFlow.isBackFromFragment();
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (isNavBack) {
            // The flag is consumed here so the next back press is judged afresh.
            navigationFlow.setBackFromFragment(false);
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        } else if (navItemIndex != 0) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOME;
            loadHomeFragment();
        } else {
            Log.i(TAG, "onBackPressed: else part");
            super.onBackPressed();
            // Runs after the default back handling so the activity closes even when nothing else
            // handled the press.
            finish();
        }
    }

    /**
     * Show Sitemap popup on clicking
     * long press on sitemap button on toolbar
     * Navigates to respective pages on click
     */
    private void showSitemap(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because a PopupWindow hosts the view.
        View popupView = inflater.inflate(R.layout.sitemap, null, false);
        ImageView myProfile = popupView.findViewById(R.id.myProfileIcon);
        ImageView homeTrandingIcon = popupView.findViewById(R.id.trendingIcon);
        ImageView homeCreatePollIcon = popupView.findViewById(R.id.createPollIcon);
        ImageView homeGopollyIcon = popupView.findViewById(R.id.gopollyIcon);
        ImageView homeMapIcon = popupView.findViewById(R.id.mapIcon);
        ImageView nearByIcon = popupView.findViewById(R.id.nearByIcon);
        ImageView connectPageIcon = popupView.findViewById(R.id.connectPageIcon);
        ImageView connectIcon = popupView.findViewById(R.id.connectIcon);
        final ImageView closePopup = popupView.findViewById(R.id.closePopup);

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisSitemap();
            }
        });

        myProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "PROFILE", "HOME" and "POLL" are the screen names navigateToGopolly passes to
                // the companion app.
                navigateToGopolly("PROFILE");
            }
        });
        homeTrandingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToGopolly("HOME");
            }
        });
        homeGopollyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToGopolly("HOME");
            }
        });
        homeCreatePollIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToGopolly("POLL");
            }
        });
        homeMapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisSitemap();
                // The map icon and the connect icon both close the sitemap and open the map.
                navigateToMap();
            }
        });
        connectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisSitemap();
                navigateToMap();
            }
        });
        nearByIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navItemIndex = 4;
                dismisSitemap();
                navigateToNeighbourPage();
            }
        });
        connectPageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navItemIndex = 5; // set current tab to connect
                dismisSitemap();
                navigateToConnectPage();
            }
        });

        // The popup spans the full screen width and the height less 50 pixels. On a 1080 by 1920
        // screen that is 1080 by 1870.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float widthDpi = width / displayMetrics.density;
        int height = displayMetrics.heightPixels;
        float heightDpi = height / displayMetrics.density;

        popupWindow = new PopupWindow(
                popupView, width, height-50, true);

        // Set a animation style for popup window
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        // Anchored to the bottom with a 100-pixel vertical offset, so it sits 100 pixels above the
        // bottom edge.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);

    }

    private void dismisSitemap() {
        // The null check covers a tap before the sitemap was ever shown in this process.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    private void dismisFaq() {
        if (popupWindowFaq != null) {
            popupWindowFaq.dismiss();
        }

    }

    private void dismisTips() {
        if (popupWindowTips != null) {
            popupWindowTips.dismiss();
        }

    }



    /**
     * Calls and opens Gopolly By redirecting to respective screen on Gopolly
     * through implicit intent. if Gopolly app is not installed
     * it will open playstore and download gopolly.
     * screen = HOME 　→　HOME screen
     * screen = PROFILE　→　Profile Settings
     * screen = POLL　→　Poll Create Screen
     */
    private void navigateToGopolly(String screen) {
        // Starts the companion app by its action string and passes the "SCREEN" extra. If no
        // activity handles the action, startActivity throws and the catch opens the store listing
        // instead.
        try {
            Intent gopollyIntent = new Intent("gopolly.bkl.com.gopolly.Activities.MainActivity");
            if (gopollyIntent != null) {
                gopollyIntent.putExtra("SCREEN", screen);
                startActivity(gopollyIntent);
            } else {
                openPlayStore();
            }
        } catch (Exception ex) {
            openPlayStore();
            Log.i("jordan", "Exception caught " + ex.getMessage());
        }
    }

    /**
     * Shows FAQ screen based on the current fragment name
     * "Home", "connect" or "neighbour"
     */
    private void showFaq(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        ImageView closePopup = null;
        // Each case selects that FAQ layout's own close-button ID; the tips layouts all share
        // closePopup.
        switch (currentFrg) {
            case ("Home"):
                popupView = inflater.inflate(R.layout.home_faq, null, false);
                closePopup = popupView.findViewById(R.id.home_closePopup);
                break;
            case ("connect"):
                popupView = inflater.inflate(R.layout.connect_faq, null, false);
                closePopup = popupView.findViewById(R.id.connect_closePopup);
                break;
            case ("neighbour"):
                popupView = inflater.inflate(R.layout.neigbors_faq, null, false);
                closePopup = popupView.findViewById(R.id.neighbour_closePopup);
                break;
        }

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisFaq();
            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float widthDpi = width / displayMetrics.density;
        int height = displayMetrics.heightPixels;
        float heightDpi = height / displayMetrics.density;

        // Same size and placement as the sitemap: full width, height less 50 pixels, 100 pixels
        // above the bottom.
        popupWindowFaq = new PopupWindow(
                popupView, width, height-50, true);

        // Set a animation style for popup window
        popupWindowFaq.setAnimationStyle(R.style.PopupAnimation);

        popupWindowFaq.showAtLocation(view, Gravity.BOTTOM, 0, 100);

    }

    /**
     * Shows TIPS screen based on the current fragment name
     * "Home", "connect" or "neighbour"
     */
    private void showTips(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        ImageView closePopup = null;
        // The screen reported through currentFragment chooses between the home, connect and
        // neighbour tips layouts.
        switch (currentFrg) {
            case ("Home"):
                popupView = inflater.inflate(R.layout.home_tips, null, false);
                closePopup = popupView.findViewById(R.id.closePopup);
                break;
            case ("connect"):
                popupView = inflater.inflate(R.layout.connect_with_person_tips, null, false);
                closePopup = popupView.findViewById(R.id.closePopup);
                break;
            case ("neighbour"):
                popupView = inflater.inflate(R.layout.nearby_neighbors_screen, null, false);
                closePopup = popupView.findViewById(R.id.closePopup);
                break;
        }

        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismisTips();
            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float widthDpi = width / displayMetrics.density;
        int height = displayMetrics.heightPixels;
        float heightDpi = height / displayMetrics.density;

        popupWindowTips = new PopupWindow(
                popupView, width, height-50, true);

        // Set a animation style for popup window
        popupWindowTips.setAnimationStyle(R.style.PopupAnimation);
        // Opened from the bottom with the same popup animation as the FAQ and sitemap windows.
        popupWindowTips.showAtLocation(view, Gravity.BOTTOM, 0, 100);

    }

    /**
     * Shows the profile settings screen
     */

    @Override
    public void navigateToConnectSettings() {
        // Index 1 with TAG_PROFILE matches the drawer's profile entry, so back from that page
        // returns home.
        navItemIndex = 1;
        CURRENT_TAG = TAG_PROFILE;
        navigateToProfileSettingsPage();
    }

    /**
     * Implemented from the interface.
     * Shows the profile card of the user
     * whose shared friends icon was tapped.
     */
    @Override
    public void onSharedFriendsIconClicked(int userId) {

        // An ActivityNotFoundException raised while opening the profile card sends the user to the
        // store listing instead.
        try {
            getUserProfileCard(userId);
        } catch (ActivityNotFoundException ex) {
            openPlayStore();
            Log.i("jordan", "Exception caught " + ex.getMessage());
        }
    }


    @Override
    public void currentFragment(String fragmentName) {
        // Stores the name the visible fragment reports. It is read only when a FAQ or tips popup
        // opens.
        currentFrg = fragmentName;
    }


    /**
     * When tapped on neighbors icon
     * opens the nearby neighbors fragment
     * and adds it to the back stack
     */
    @Override
    public void navigateToNeighbourPage() {
        navItemIndex = 4;
        CURRENT_TAG = TAG_NEIGHBOUR;
        NeighboursFragment frg = new NeighboursFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out);
        // Unlike loadHomeFragment, this replace is tagged and added to the back stack, so back
        // pops to the previous page and findFragmentByTag(TAG_NEIGHBOUR) finds it.
        fragmentTransaction.replace(R.id.frame, frg, TAG_NEIGHBOUR);
        fragmentTransaction.addToBackStack(TAG_NEIGHBOUR);
        // A plain commit, so calling this after the activity's state is saved throws
        // IllegalStateException.
        fragmentTransaction.commit();
    }

    /**
     * Get the user profile card popup.
     *
     * @param userId User ID is passed.
     */
    @Override
    public void getUserProfileCard(int userId) {
        // Hands the request to MainActivityService, which was built with this activity as its
        // callback.
        mService.getUserProfileCard(userId);
    }


    /**
     * This function opens Google play store
     * to download the Gopolly app
     * if Gopolly app is not present in the device
     */
    private void openPlayStore() {
        String gopolly_package = "com.bkl.gopolly";
        // Builds a market URI for the companion app's package so the store app opens its listing.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + gopolly_package)));
    }


    /**
     * Schedules MyAlarmReceiver to be triggered every 1 min
     */
    public void scheduleLocationService() {

        Intent myIntent = new Intent(getApplicationContext(), MyAlarmReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT returns the same PendingIntent each time,
        // so each onCreate replaces the existing alarm instead of adding another one.
        PendingIntent pIntent = PendingIntent.getBroadcast(MainActivity.this, 12345, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long firstMillis = System.currentTimeMillis(); // first run of alarm is immediate
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP can wake the device. On newer Android versions repeating alarms are inexact,
        // so the one-minute period is approximate.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, 60 * 1000L, pIntent); // 60 * 1000 milliseconds = repeat after every 1 min
    }

    public void shareFeedback() {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("*/*");
        // Lists every app that accepts a multi-item send of any type.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targetedShare.setType("*/*");
                // Keeps only apps whose lower-cased package or activity name contains "mail". Each
                // kept app is pinned with setPackage and given the recipients and subject.
                if (info.activityInfo.packageName.toLowerCase().contains("mail") ||
                        info.activityInfo.name.toLowerCase().contains("mail")) {
                    targetedShare.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@connect.example", "support@connect.example", "content@connect.example"});
                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, "Feedback on Connect app");
                    targetedShare.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);
                }
            }
        }
        // no mail app available
        if (targetedShareIntents.isEmpty()) {
            // With no matching app, nothing opens and no message is shown.
            return;
        }
        // The first targeted intent becomes the chooser's main intent and the rest go in
        // EXTRA_INITIAL_INTENTS. With a single mail app, that list is empty after remove(0).
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share Feedback");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);

    }


    public void hideNotificationAndSetValueFalse() {
        final DatabaseReference mIsNewMsgReF = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
        // Reads once, then writes "NO" and hides the dot, whether or not the child already
        // existed. The write also reaches the continuous listener, which leaves the dot alone
        // because the value is not "YES".
        mIsNewMsgReF.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.hasChild("isNewMsgReceived")) {
                    mIsNewMsgReF.child("isNewMsgReceived").setValue("NO");
                    notificationRedDot.setVisibility(View.INVISIBLE);
                } else {
                    mIsNewMsgReF.child("isNewMsgReceived").setValue("NO");
                    notificationRedDot.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void getIsNewMsgReceived() {
        // The returned listener is kept in newMsgListener so onPause can remove exactly this one.
        final DatabaseReference mIsNewMsgReF = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
        // This listener stays attached until onPause and fires on every change. It only ever shows
        // the dot; hiding is done by hideNotificationAndSetValueFalse.
        newMsgListener = mIsNewMsgReF.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null && dataSnapshot.hasChild("isNewMsgReceived")) {
                    String isReceived = dataSnapshot.child("isNewMsgReceived").getValue().toString();
                    Log.i(TAG, "onDataChange: isReceived >>> " + isReceived);
                    // Exact, case-sensitive match: only "YES" shows the dot, and "NO" or any other
                    // value leaves it unchanged.
                    if (isReceived.equals("YES")) {
                        notificationRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Listens for new group messages and shows the group red dot.
     */
    public void getIsNewGroupMsgReceived() {

        try {
            // Same per-user reference as the chat listener, watching the isNewGroupMsgReceived
            // child instead; the listener is kept for onPause.
            final DatabaseReference mIsNewMsgReF = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
            newGroupMsgListener = mIsNewMsgReF.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.hasChild("isNewGroupMsgReceived")) {
                        String isReceived = dataSnapshot.child("isNewGroupMsgReceived").getValue().toString();
                        Log.i("riley", "onDataChange: isNewGroupMsgReceived >>> " + isReceived);
                        // Exact match again: only "YES" shows the group dot, and hiding is left to
                        // hideGroupNotificationAndSetValueFalse.
                        if (isReceived.equals("YES")) {
                            groupNotificationRedDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** To hide the group message right menu alert*/
    public void hideGroupNotificationAndSetValueFalse() {
        try {
            // Mirrors hideNotificationAndSetValueFalse for the group flag: one read, then "NO" is
            // written and the group dot hidden in both branches.
            final DatabaseReference mIsNewMsgReF = firebaseHandler.getIsNewMessageReceivedDatabaseReference(preferenceManager.getUserId());
            mIsNewMsgReF.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.hasChild("isNewGroupMsgReceived")) {
                        mIsNewMsgReF.child("isNewGroupMsgReceived").setValue("NO");
                        groupNotificationRedDot.setVisibility(View.INVISIBLE);
                    } else {
                        mIsNewMsgReF.child("isNewGroupMsgReceived").setValue("NO");
                        groupNotificationRedDot.setVisibility(View.INVISIBLE);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After getting the connection list navigate to group screen.
     *
     * @param neighbourList Neighbour list.
     */
    @Override
    public void onConnectionReceived(List<Neighbour> neighbourList) {
        // Collects just the user IDs in list order. An empty list passes an empty ID list on to
        // the group screen.
        List<Integer> userIds = new ArrayList<>();
        for (Neighbour neighbour : neighbourList) {
            userIds.add(neighbour.getUserId());
        }
        // Opens the group screen with those IDs; this is the second half of the group chat
        // button's flow.
        navigateToGroupsFragment(userIds);
    }

	/**
	 * ThreadMode.MAIN delivers on the main thread whatever thread posted the event, so the icon is
	 * changed directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(HotNoteRedIconEvent event) {
		hotNoteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_fire_icon_colored));
	}


    public void openURLinBrowser() {
        // Opens the help page in whatever app handles web links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/how-to-use/")));
    }


    private void uploadImage(File selectedImage, String type) {
        // A fresh PreferenceManager is created here before the user ID and server token are read.
        preferenceManager = new PreferenceManager(MainActivity.this);
        Integer.parseInt(String.valueOf(selectedImage.length() / 1024));
        RequestObject requestObject = new RequestObject();
        MediaUpload mediaUpload = new MediaUpload();
        int userid = preferenceManager.getUserId();
        String token = preferenceManager.getServerToken();
        // The upload request carries the user ID, the server token and the type, which is
        // "profile_pic" when called from storeImage.
        mediaUpload.setId(userid);
        mediaUpload.setServer_token(token);
        mediaUpload.setType(type);
        requestObject.setMediauploadata(mediaUpload);
        // Enqueues the request; the callbacks later run on the main thread.
        setProfileMedia(requestObject, selectedImage);
    }

    public void setProfileMedia(RequestObject requestObject, File file) {
        // The whole file becomes the part body. The part's form field name is the media type, for
        // example "profile_pic", and the part keeps the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final String type = requestObject.getMediauploadata().getType();
        MultipartBody.Part body = MultipartBody.Part.createFormData(type, file.getName(), requestFile);
        Gson gson = new Gson();
        gson.toJson(requestObject);
        RetrofitService apiService =
                ApiClient.getClient(MainActivity.this).create(RetrofitService.class);
        // Sends the file part together with the request object in one call.
        Call<APIResponse> resultCall = apiService.uploadMedia(body, requestObject);
        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                APIResponse apiResponse = response.body();
                // On success the returned uploaded path is passed, with the user ID and type, to
                // FirebaseService.refreshFireBaseUserImages.
                if (response.isSuccessful()) {
                    final String fileUrl = apiResponse.getUploadedpath();
                    // The toast appears before the database refresh is started.
                    Toast.makeText(MainActivity.this, "Updated successfully!", Toast.LENGTH_LONG).show();
                    FirebaseService fService = new FirebaseService(MainActivity.this);
                    fService.refreshFireBaseUserImages(preferenceManager.getUserId(), fileUrl, type);
                } else {
                    try {
                        // A non-success response only logs the error body; the user sees no
                        // message.
                        Log.i("jordan", response.errorBody().string());
                    } catch (IOException e) {
                        Log.i("jordan", e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                // Every failure shows the retry toast.
                Toast.makeText(MainActivity.this, "Try Again!", Toast.LENGTH_LONG).show();
                Log.i("jordan", "onFailure: " + t.getMessage());
                // A NoConnectivityException additionally shows the no-connectivity dialog.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(MainActivity.this);
                }
            }
        });
    }

}
