/*
 * Shows the user's selfie book as a vertical list and lets them add a photo to it from the camera.
 * On view creation it builds a MySelfieBookService with this fragment as its view and asks it for
 * the book; the on-Received methods rebuild the list from an APIResponse. Tapping the header
 * camera icon checks storage permission, creates a timestamped file in the public Pictures
 * directory and starts the camera with that file as its output. When the camera returns, a caption
 * dialog collects text and uploadImage sends the file with the stored user id, token, type and
 * time to the service. capturedUri is the state the camera launch and the caption dialog share.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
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

import lantalio.bkl.com.connect.Common.CameraPermissionsFragment;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter.AdapterMySelfieBook;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.IMySelfieBookView;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter.MySelfieBookService;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.MediaUpload;
import lantalio.bkl.com.connect.Model.Photo;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.Selfiedatum;
import lantalio.bkl.com.connect.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MySelfieBookFragment extends CameraPermissionsFragment implements IMySelfieBookView {
    private static final String TAG = MySelfieBookFragment.class.getSimpleName();

    View MySelfieBook;
    @BindView(R.id.my_selfie_book_recycle_view)
    RecyclerView mySelfieListView;
    @BindView(R.id.empty_selfie_book_view)
    TextView emptySelfieBook;
    /**
     * Request code shared by the camera launch and onActivityResult, which ignores results with
     * any other code.
     */
    public static final int REQUEST_TAKE_CAMERA_PHOTO = 121;
    /**
     * createMediaFile checks only for TYPE_IMAGE, which gives a JPEG_ prefix, a .jpg suffix and
     * the Pictures directory; any other value, TYPE_VIDEO included, gives VID_, .mp4 and Movies.
     */
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_IMAGE = 1;
    /**
     * Set by dispatchTakePictureIntent to the file the camera writes into, and read by the caption
     * dialog when the result Intent has no data Uri; it stays null until a capture has been
     * launched.
     */
    Uri capturedUri = null;
    AdapterMySelfieBook mAdapter;
    /**
     * Both codes ask for the same write-storage permission; requestPermissions sends 1 for the
     * photo path and 2 for any other media type.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE_VID = 2;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;
    List<Selfiedatum> selfieData = new ArrayList<Selfiedatum>();
    MySelfieBookService service;
    String mCurrentPhotoPath;
    PreferenceManager preferenceManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MySelfieBook = inflater.inflate(R.layout.fragment_my_selfie_bookragment, container, false);
        ButterKnife.bind(this, MySelfieBook);
        // The service gets this fragment as its view, and it must exist before the book fetch
        // below.
        service = new MySelfieBookService(getContext(), MySelfieBookFragment.this);
        preferenceManager = new PreferenceManager(getContext());
        // The camera icon is in the hosting activity's layout, not this fragment's, so it is found
        // there; MySelfieGridViewFragment hides it again.
        ImageView headerIcon = ((Activity) getContext()).findViewById(R.id.capture_selfie_icon);
        headerIcon.setVisibility(View.VISIBLE);
        service.getMySelfieBook();
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the photo code means that, when permission is already granted, the tap
                // goes straight to the camera.
                requestPermissions(MY_PERMISSIONS_REQUEST_WRITE_STORAGE);

            }
        });

        return MySelfieBook;
    }

    @Override
    public void onReceivedUploadResponse(APIResponse apiResponse) {
        // Unlike the fetch callback, this path has no null or empty check: the list is always
        // shown and the adapter gets whatever list the response holds.
        selfieData.clear();
        selfieData = apiResponse.getSelfiedata();
        mySelfieListView.setVisibility(View.VISIBLE);
        emptySelfieBook.setVisibility(View.INVISIBLE);
        // Each response gets a new adapter and layout manager instead of an update to the old
        // adapter.
        mAdapter = new AdapterMySelfieBook(getContext(), selfieData, MySelfieBookFragment.this);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewLayoutManager;
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mySelfieListView.setLayoutManager(recyclerViewLayoutManager);
        mySelfieListView.setAdapter(mAdapter);
    }

    @Override
    public void onReceivedGetSelfieBookResponse(APIResponse apiResponse) {
        /**APIResponse will give you SelfieBook details and you can use it to fill the cardView **/
        selfieData = apiResponse.getSelfiedata();
        // A null list takes the same path as a non-empty one: the list view is shown and the
        // adapter is built with an empty list.
        if (selfieData != null) {
            // An empty book hides the list and shows the placeholder text instead.
            if (selfieData.isEmpty()) {
                mySelfieListView.setVisibility(View.INVISIBLE);
                emptySelfieBook.setVisibility(View.VISIBLE);
            } else {
                mySelfieListView.setVisibility(View.VISIBLE);
                emptySelfieBook.setVisibility(View.INVISIBLE);
                mAdapter = new AdapterMySelfieBook(getContext(), selfieData, MySelfieBookFragment.this);
                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewLayoutManager;
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mySelfieListView.setLayoutManager(recyclerViewLayoutManager);
                mySelfieListView.setAdapter(mAdapter);
            }
        } else {
            // Null is replaced with an empty list so the adapter never receives null.
            selfieData = new ArrayList<Selfiedatum>();
            mySelfieListView.setVisibility(View.VISIBLE);
            emptySelfieBook.setVisibility(View.INVISIBLE);
            mAdapter = new AdapterMySelfieBook(getContext(), selfieData, MySelfieBookFragment.this);
            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext());
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewLayoutManager;
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mySelfieListView.setLayoutManager(recyclerViewLayoutManager);
            mySelfieListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void startGridViewOnAlbumClick(List<Photo> Photos) {
        // The album's photos open in a grid that replaces this screen in R.id.frame; the back
        // stack entry brings the book back on Back.
        MySelfieGridViewFragment gridFragment = new MySelfieGridViewFragment();
        Bundle bundleArgument = new Bundle();
        // The cast throws ClassCastException for a List that is not Serializable; the grid
        // fragment reads the list back under the same PhotoList key.
        bundleArgument.putSerializable("PhotoList", (Serializable) Photos);
        gridFragment.setArguments(bundleArgument);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, gridFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onShareAlbumButtonClick(String sharableLink) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a successful result for the camera request code opens the caption dialog; a
            // cancelled capture does nothing.
            if (requestCode == REQUEST_TAKE_CAMERA_PHOTO) {

                if (resultCode == Activity.RESULT_OK) {
                    // Both branches open the same dialog, which itself chooses between the
                    // returned data Uri and capturedUri.
                    if (data != null && data.getData() != null) {
                        writeCaptionDialog(data);
                    } else {
                        writeCaptionDialog(data);
                    }
                }
            }

        } catch (Exception ex) {
            // Any exception while opening the dialog is printed and dropped.
            ex.printStackTrace();
        }
    }

    /**
     * Builds the upload request from the stored user id and server token, the type and the current
     * time, then hands it with the file to the service. For example, a time of 1500 ms is sent as
     * added_on "1500".
     */
    private void uploadImage(File imageFile, String caption, String MediaType) {
        preferenceManager = new PreferenceManager(getContext());
        Date currentTime = Calendar.getInstance().getTime();
        // getTime() is epoch milliseconds, the unit the book's screens read added_on in.
        long unixTme = currentTime.getTime();
        Log.i(TAG, "uploadImage: unixTme >>>> " + unixTme);
        RequestObject requestObject = new RequestObject();
        MediaUpload mediaUpload = new MediaUpload();
        int userid = preferenceManager.getUserId();
        String token = preferenceManager.getServerToken();
        mediaUpload.setId(userid);
        mediaUpload.setServer_token(token);
        mediaUpload.setType(MediaType);
        mediaUpload.setAdded_on(String.valueOf(unixTme));
        // A null or empty caption leaves the caption field unset instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(caption)) {
            mediaUpload.setCaption(caption);
        }
        requestObject.setMediauploadata(mediaUpload);
        // MediaType becomes the type field; the only caller here passes "book".
        service.uploadSelifiesTOAlbum(requestObject, imageFile);
    }

    /**
     * Nothing is uploaded until Submit is tapped, so closing the dialog any other way drops the
     * photo.
     */
    public void writeCaptionDialog(final Intent data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.write_caption_dialog, null);
        final EditText editText = viewGroup.findViewById(R.id.caption_edit_text);
        Button submitButton = viewGroup.findViewById(R.id.btn_submit);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setView(viewGroup);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String caption = editText.getText().toString();
                try {
                    // A data Uri in the result is used first; otherwise the path comes from
                    // capturedUri, which Uri.fromFile built, so its getPath is the file's absolute
                    // path.
                    if (data != null && data.getData() != null) {
                        File imageFile = new File(data.getData().getPath());
                        uploadImage(imageFile, caption, "book");
                    } else {
                        File imageFile = new File(capturedUri.getPath());
                        uploadImage(imageFile, caption, "book");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Without WRITE_EXTERNAL_STORAGE it only asks the activity for the permission and returns
     * without opening the camera. When the permission is already granted, the camera starts only
     * for the photo code; any other mediaType does nothing.
     */
    private void requestPermissions(int mediaType) {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (mediaType == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE_VID);
            }
        } else {
            if (mediaType == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
                dispatchTakePictureIntent();
            }
        }
    }

    private void dispatchTakePictureIntent() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no app can handle image capture, and then nothing happens.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);
            } catch (IOException ex) {
            }

            // An IOException from createMediaFile leaves photoFile null, so the camera is not
            // launched.
            if (photoFile != null) {
                capturedUri = Uri.fromFile(photoFile);
                Log.d(TAG, "Log1: " + capturedUri);
                Log.d(TAG, "Log2: " + capturedUri.toString());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                // Launched through the hosting activity, so the result arrives with request code
                // 121 in the activity's onActivityResult.
                getActivity().startActivityForResult(takePictureIntent, REQUEST_TAKE_CAMERA_PHOTO);
            }
        }
    }

    /**
     * The name is JPEG_ or VID_, then the yyyyMMdd_HHmmss time and an underscore; for example,
     * 14:05:09 gives a timestamp ending in _140509. createTempFile appends a unique part, so two
     * captures in the same second still get different files. mCurrentPhotoPath keeps a copy of the
     * path with a file: prefix.
     */
    private File createMediaFile(int type) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mediaFileName = (type == TYPE_IMAGE ? "JPEG_" : "VID_") + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(type == TYPE_IMAGE ?
                Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        File mediaFile = File.createTempFile(mediaFileName, type == TYPE_IMAGE ? ".jpg" : ".mp4", storageDir);
        mCurrentPhotoPath = "file:" + mediaFile.getAbsolutePath();
        Log.d(TAG, "mCurrentPhotoPath: " + mCurrentPhotoPath);
        return mediaFile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A slideshow left open goes with the view, which ends its timer.
        if (mAdapter != null) {
            mAdapter.dismissSlideShow();
        }
    }
}
