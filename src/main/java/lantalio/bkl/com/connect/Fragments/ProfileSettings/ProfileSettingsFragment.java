/*
 * Shows and edits the user's connect settings: profession, mind status, four social handles, a
 * search radius and a profile photo. On creation it binds the views and creates a
 * ProfileSettingsService with itself as the IProfileSettings callback. It then sends an empty
 * settings request, and the response fills the form through onConnectSettingsUpdate. The seek bar
 * works in meters offset by the minimum radius, shows miles, and stores the radius in preferences
 * when a drag ends; Save sends the form and radius through the service. A gallery or camera photo
 * is previewed at once, then compressed and uploaded through the service.
 */
package lantalio.bkl.com.connect.Fragments.ProfileSettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lantalio.bkl.com.connect.Common.CameraPermissionsFragment;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Model.ConnectSettings;
import lantalio.bkl.com.connect.Model.MediaUpload;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.io.File;
import java.text.DecimalFormat;

public class ProfileSettingsFragment extends CameraPermissionsFragment implements IProfileSettings {
    /**
     * Radius bounds in meters, read from preferences in init; the seek bar holds radius minus
     * min_radius, so progress zero maps to the minimum radius.
     */
    int min_radius, max_radius;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.interestScale)
    SeekBar interestScale;
    @BindView(R.id.scaleText)
    TextView scaleText;
    @BindView(R.id.professionText)
    EditText professionText;
    @BindView(R.id.mindText)
    EditText mindText;
    @BindView(R.id.facebook_text)
    EditText facebook;
    @BindView(R.id.twitter_text)
    EditText twitter;
    @BindView(R.id.linkedin_text)
    EditText linkedin;
    @BindView(R.id.instagram_text)
    EditText instagram;
    @BindView(R.id.profile_image)
    ImageView profileImageView;
    /**
     * Created in onCreateView; every server call from this screen goes through it, and it answers
     * through the IProfileSettings methods.
     */
    ProfileSettingsService presentor;
    /**
     * Host context saved on attach; it is cast to Activity for window and view lookups, so the
     * host must be an Activity.
     */
    Context mActivity;
    LinearLayout container_toolbar;
    Toolbar toolbar;
    private static final String TAG = ProfileSettingsFragment.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int GALLERY_PHOTO_INTENT = 1001;
    private static final int CAMERA_PHOTO_INTENT = 1002;

    public ProfileSettingsFragment() {
    }


    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        // Must be set before onCreateView runs, which casts it and passes it to the service.
        mActivity = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_settings, container, false);
        // Fills the @BindView fields from the inflated layout, and init below reads them, so
        // binding must come first; the pan mode set next keeps the focused field visible when the
        // keyboard opens without resizing the layout.
        ButterKnife.bind(this, view);
        ((Activity) mActivity).getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Host views are changed only when the host class is named MainActivity: the footer is
        // shown and the header swaps the profile picture for the settings icon.
        if (getActivity().getClass().getSimpleName().equals("MainActivity")) {
            LinearLayout footer = ((Activity) mActivity).findViewById(R.id.container_footer);
            footer.setVisibility(View.VISIBLE);
            ImageView profileImg = ((Activity) mActivity).findViewById(R.id.profileImageView);
            profileImg.setVisibility(View.GONE);
            ImageView header_image = ((Activity) mActivity).findViewById(R.id.headerIcon);
            header_image.setVisibility(View.VISIBLE);
            header_image.setImageResource(R.drawable.connect_setting_icon);
        }
        presentor = new ProfileSettingsService(mActivity, this);
        // The empty object carries only the token and user id that the service adds; the server's
        // reply fills the form, and false suppresses the toast for this initial load.
        presentor.updateConnectSettings(new ConnectSettings(), false);
        // init reads the bound views and uses the presenter, so it must follow both.
        init();
        return view;
    }

    /**
     * Divides by 1609.344 meters per mile; for example 8047 meters gives about 5.0 miles.
     */
    public static double ConvertMetersToMiles(int meters) {
        return meters / 1609.344;
    }

    private void init() {

        max_radius = preferenceManager.getMaxRadius();
        min_radius = preferenceManager.getMiniumumRadius();
        Log.i(TAG, "init: Minimum radius >>>> " + min_radius);
        Log.i(TAG, "init: maximum radius >>>> " + max_radius);
        // Example: with a minimum of 1000 and a maximum of 50000 meters the bar runs 0 to 49000,
        // and a stored radius of 5000 sets progress 4000.
        interestScale.setMax(max_radius - min_radius);
        interestScale.setProgress(preferenceManager.getRadius() - min_radius);
        interestScale.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Converts the offset back to meters before converting to miles.
                int radius = progress + min_radius;
                // The ##.## pattern keeps at most two decimals: progress 4000 plus 1000 is 5000
                // meters, about 3.107 miles, shown as "3.11 miles"; this also runs when
                // setProgress is called from code.
                scaleText.setText(new DecimalFormat("##.##").format(ConvertMetersToMiles(radius)) + " miles");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // set radius only in preference and not in connectsettngs
                int radius = seekBar.getProgress() + min_radius;
                // Runs once per drag rather than per step; the server only receives the radius
                // when Save is pressed.
                preferenceManager.setRadius(radius);

            }
        });

        // Shows the stored profile image cropped to a circle, loading a half-size thumbnail first
        // and caching both the source and the transformed image on disk.
        Glide.with(mActivity.getApplicationContext())
                .load(preferenceManager.getProfileImg())
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImageView);
        // Changing profile image
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePhotoDialog();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new object is built for each save; the service adds the token and user id
                // before sending.
                ConnectSettings connectSettings = new ConnectSettings();
                // Converts the seek bar offset back to meters.
                int radius_scale = interestScale.getProgress() + min_radius;
                String cn_profession = String.valueOf(professionText.getText());
                String cn_mind_state = String.valueOf(mindText.getText());
                String cn_facebook = facebook.getText().toString();
                String cn_twitter = twitter.getText().toString();
                String cn_linkedin = linkedin.getText().toString();
                String cn_instagram = instagram.getText().toString();

                // Blank social fields are left unset rather than sent as empty strings, while
                // profession and mind status are always set, even when empty.
                if (!TextUtils.isEmpty(cn_facebook))
                    connectSettings.setFacebook(cn_facebook);
                if (!TextUtils.isEmpty(cn_twitter))
                    connectSettings.setTwitter(cn_twitter);
                if (!TextUtils.isEmpty(cn_linkedin))
                    connectSettings.setLinkdein(cn_linkedin);
                if (!TextUtils.isEmpty(cn_instagram))
                    connectSettings.setInstagram(cn_instagram);

                connectSettings.setCn_radius_scale(radius_scale);
                connectSettings.setCn_profession(cn_profession);
                connectSettings.setCn_mind_status(cn_mind_state);
                // true makes the service toast the server's message once the update succeeds.
                presentor.updateConnectSettings(connectSettings, true);
            }
        });

    }

    /**
     * Applies settings returned by the server; any null field leaves the current view value as it
     * is.
     */
    @Override
    public void onConnectSettingsUpdate(ConnectSettings connectSettings) {
        if (connectSettings.getCn_profession() != null) {
            professionText.setText(connectSettings.getCn_profession());
        }
        if (connectSettings.getCn_mind_status() != null) {
            mindText.setText(connectSettings.getCn_mind_status());
        }
        if (connectSettings.getCn_radius_scale() != null) {
            // A radius from the server replaces the stored one before the label is recomputed; if
            // the server sends none, the label shows the radius already in preferences.
            preferenceManager.setRadius(connectSettings.getCn_radius_scale());
        }
        scaleText.setText(new DecimalFormat("##.##").format(ConvertMetersToMiles(preferenceManager.getRadius())) + " miles");

        if (connectSettings.getCn_radius_scale() != null) {
            // Moving the bar also calls onProgressChanged when the value changes, which recomputes
            // the same label.
            interestScale.setProgress(connectSettings.getCn_radius_scale() - min_radius);
        }
        if (connectSettings.getFacebook() != null) {
            facebook.setText(connectSettings.getFacebook());
        }
        if (connectSettings.getTwitter() != null) {
            twitter.setText(connectSettings.getTwitter());
        }
        if (connectSettings.getLinkdein() != null) {
            linkedin.setText(connectSettings.getLinkdein());
        }
        if (connectSettings.getInstagram() != null) {
            instagram.setText(connectSettings.getInstagram());
        }


    }

    private void showChangePhotoDialog() {

        // Replaces the process-wide VM policy with one that has no checks enabled; it stays in
        // force after this dialog closes.
        StrictMode.VmPolicy.Builder policyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(policyBuilder.build());

        // Offer the picker only once photo permissions are granted
        if (checkPhotoPermission()) {
            // Index 0 starts a gallery pick and any other index starts the camera, so the order of
            // these labels must match the branches below.
            final CharSequence[] items = {"Gallery", "Camera"};
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("Pick an item");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) {
                        //Gallery
                        Intent pickPhoto = new Intent(
                                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto,
                                GALLERY_PHOTO_INTENT);
                    } else {
                        //Camera
                        Intent cameraPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraPhoto,
                                CAMERA_PHOTO_INTENT);
                    }

                }

            });
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent response) {
        super.onActivityResult(requestCode, resultCode, response);
        // Other request codes, and any result other than RESULT_OK, are ignored.
        switch (requestCode) {

            case GALLERY_PHOTO_INTENT:
                if (resultCode == Activity.RESULT_OK) {


                    final Uri imgUri = response.getData();

                    // The picked URI is previewed right away, before compression and upload
                    // finish.
                    setProfileImgUri(imgUri);
                    // compressImage takes the URI as text and returns text that is parsed back
                    // into a Uri; uploadImage then builds a File from that text, so it must be a
                    // plain file path.
                    Uri uri = Uri.parse(compressImage(String.valueOf(imgUri)));
                    uploadImage(uri, "profile_pic");
                }
                break;

            case CAMERA_PHOTO_INTENT:
                if (resultCode == Activity.RESULT_OK) {


                    // The camera URI comes from the inherited helper and then goes through the
                    // same preview, compress and upload steps as the gallery branch.
                    final Uri imgUri = getCaptureMediaResultURI(response);
                    setProfileImgUri(imgUri);
                    Uri uri = Uri.parse(compressImage(String.valueOf(imgUri)));
                    uploadImage(uri, "profile_pic");
                }
                break;

            default:
                break;
        }

    }

    private void uploadImage(Uri selectedImage, String mediatype) {

        // Replaces the inherited preference manager with a new instance on the current context
        // before reading the user id and token.
        preferenceManager = new PreferenceManager(mActivity);
        File file = new File(String.valueOf(selectedImage));
        int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
        RequestObject requestObject = new RequestObject();
        MediaUpload mediaUpload = new MediaUpload();
        int userid = preferenceManager.getUserId();
        String token = preferenceManager.getServerToken();

        mediaUpload.setId(userid);
        mediaUpload.setServer_token(token);
        mediaUpload.setType(mediatype);
        requestObject.setMediauploadata(mediaUpload);
        // The service shows the progress dialog, sends the file as a multipart part named after
        // mediatype, and hides the dialog on any response or failure.
        presentor.setProfileMedia(requestObject, file);

    }

    /**
     * Uses the same circular transform and caching as init, so the preview matches how the stored
     * image is shown.
     */
    private void setProfileImgUri(Uri imgUri) {
        // loading profile image
        Glide.with(mActivity.getApplicationContext()).load(imgUri)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImageView);

    }


    @Override
    public void onDestroy() {
        // resetView runs from onStop, onDetach and onDestroy; it only sets visibility, so repeated
        // calls are harmless.
        resetView();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        resetView();
        super.onStop();
    }

    @Override
    public void onDetach() {
        resetView();
        super.onDetach();
    }

    /**
     * Makes the toolbar container and toolbar visible again; each one is skipped while it is null.
     */
    private void resetView() {
        if (container_toolbar != null) {
            container_toolbar.setVisibility(View.VISIBLE);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

}
