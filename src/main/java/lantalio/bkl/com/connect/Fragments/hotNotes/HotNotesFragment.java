/*
 * Shows a grid of hot notes fetched through HotNotesService, and lets a user post new text, URL,
 * image or video notes from a floating action menu. onCreateView starts the fetch. When the list
 * arrives it fills a three-column RecyclerView and reports the shown note ids back so they are
 * marked read. Each menu button opens either a caption dialog or a gallery/camera chooser, and a
 * chooser's result comes back through onActivityResult into writeCaptionDialog. Text and URL notes
 * upload directly and images upload as files, while videos are first compressed on a background
 * AsyncTask before the same upload call; each successful upload triggers a fresh fetch of the
 * list.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.iceteck.silicompressorr.SiliCompressor;

import lantalio.bkl.com.connect.Common.ImageAndVideoCompressFragment;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.hotNotes.Adapter.AdapterHotNotes;
import lantalio.bkl.com.connect.Fragments.hotNotes.Presenter.IHotNotesView;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.HotNotData;
import lantalio.bkl.com.connect.Model.MediaUpload;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.HotNote.FullscreenVideoActivity;
import lantalio.bkl.com.connect.activities.HotNote.HotNotesActivity;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HotNotesFragment extends ImageAndVideoCompressFragment implements IHotNotesView {
    private static final String TAG = HotNotesFragment.class.getSimpleName();
    //numbers
    private static final int GALLERY_PHOTO_INTENT = 1001;
    /**
     * Request codes matched in onActivityResult, together with GALLERY_PHOTO_INTENT. They must
     * stay distinct from each other and from the literal codes 1 and 200 handled there, or a
     * result would reach the wrong branch.
     */
    private static final int GALLERY_VIDEO_INTENT = 1003;
    private static final int VIDEO_VIEW_INTENT = 1005;
    //Service
    HotNotesService service;
    //view
    View HotNotesView;
    /**
     * Views injected by the generated binding class when ButterKnife.bind runs; they are null
     * before onCreateView and again after unbind.
     */
    @BindView(R.id.notes_recycle_view)
    RecyclerView notListView;
    @BindView(R.id.floating_menu_red)
    FloatingActionMenu floatingMenu;
    @BindView(R.id.video_fab_button)
    FloatingActionButton videoFabButton;
    @BindView(R.id.image_fab_button)
    FloatingActionButton imageFabButton;
    @BindView(R.id.url_fab_button)
    FloatingActionButton urlFabButton;
    @BindView(R.id.message_fab_button)
    FloatingActionButton editFabButton;
    //adapter
    AdapterHotNotes mAdapter;
    /**
     * Host activity, cast in onCreateView; asked to show the non-pro dialog when a user who is not
     * pro taps the menu button.
     */
    IHotNotesMenuView menuView;
    //prefrance manager
    PreferenceManager preferenceManager;
    /**
     * Menus that onActivityCreated reveals one after another with staggered delays; only
     * floatingMenu is ever added.
     */
    private List<FloatingActionMenu> menus = new ArrayList<>();
    /**
     * Bound to the looper of the thread that creates the fragment, and used to post the delayed
     * show-menu animations.
     */
    private Handler mUiHandler = new Handler();
    /**
     * Shared by all four action buttons. Each one closes the menu with animation first, then opens
     * its flow: the video or image chooser, or the caption dialog for a plain message or a URL.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video_fab_button:
                    floatingMenu.toggle(true);
                    showSharePhotoDialog(true);
                    break;
                case R.id.message_fab_button:
                    floatingMenu.toggle(true);
                    shareMessageOnMsgFabButtonClick(false);
                    break;
                case R.id.image_fab_button:
                    floatingMenu.toggle(true);
                    showSharePhotoDialog(false);
                    break;
                case R.id.url_fab_button:
                    floatingMenu.toggle(true);
                    shareMessageOnMsgFabButtonClick(true);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the annotated views bound before the service exists, so the
        // response callbacks can reach notListView.
        HotNotesView = inflater.inflate(R.layout.fragment_hot_notes, container, false);
        ButterKnife.bind(this, HotNotesView);
        service = new HotNotesService(getContext(), this);
        // The hosting context must implement IHotNotesMenuView, or this cast throws
        // ClassCastException.
        menuView = (IHotNotesMenuView) getContext();
        // The fetch starts at once; its answer arrives later in onGetHotNotesResponseReceived.
        service.getHotNotes();
        return HotNotesView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created here, and read by the menu click listener and by every upload, all of which run
        // after this point.
        preferenceManager = new PreferenceManager(getContext());
        floatingMenu.setClosedOnTouchOutside(true);
        // The button is shown and then hidden without animation, so it starts hidden until the
        // delayed show posted in onActivityCreated.
        floatingMenu.showMenuButton(true);
        floatingMenu.hideMenuButton(false);
        floatingMenu.setClosedOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after the views were bound in onCreateView.
        menus.add(floatingMenu);
        videoFabButton.setOnClickListener(clickListener);
        imageFabButton.setOnClickListener(clickListener);
        urlFabButton.setOnClickListener(clickListener);
        editFabButton.setOnClickListener(clickListener);
        // Each menu is shown 150 ms after the previous one, starting at 400 ms; with the single
        // menu in the list, the button appears after 400 ms.
        int delay = 400;
        for (final FloatingActionMenu menu : menus) {
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    menu.showMenuButton(true);
                }
            }, delay);
            delay += 150;
        }
        // Replaces the default open behaviour: pro users toggle the menu, while others get the
        // host's non-pro dialog and so never reach the share buttons.
        floatingMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceManager.getIsUserPro()) {
                    floatingMenu.toggle(true);
                } else {
                    menuView.onMenuButtonShowNonProDialog();
                }
            }
        });
    }

    @Override
    public void onGetHotNotesResponseReceived(APIResponse apiResponse) {
        // A null list is treated as a failed request, and the server's error message is shown
        // instead.
        List<HotNotData> hotNotData = apiResponse.getHotnotedata();
        if (hotNotData != null) {
            mAdapter = new AdapterHotNotes(hotNotData, getContext(), this);
            // A new adapter and a three-column grid are set on every response, so a refresh after
            // an upload replaces the whole list.
            notListView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            notListView.setAdapter(mAdapter);
            // Collects the id of every note just shown, converting each with Integer.valueOf, and
            // sends them so the server marks them read; an empty note list still sends an empty id
            // list.
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < hotNotData.size(); i++) {
                ids.add(Integer.valueOf(hotNotData.get(i).getH_n_id()));
            }
            service.updateReadHotNote(ids);
        } else {
            Toast.makeText(getContext(), apiResponse.getErr_message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUploadSuccessResponseReceived() {
        // Reloads the list after a successful upload so the new note appears.
        service.getHotNotes();
    }

    @Override
    public void onPlayVideoButtonClick(String Url, String userName, String userPic, long datePosted, int userId, String media_url, String text) {
        // Opens the full-screen player with the note's details, and its result comes back under
        // VIDEO_VIEW_INTENT. Unlike the six-argument overload, this one also passes the note text
        // as videotitle.
        Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
        intent.putExtra("videoUrl", Url);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPic", userPic);
        intent.putExtra("datePosted", datePosted);
        intent.putExtra("videotitle", text);
        intent.putExtra("videothumbnail", media_url);
        startActivityForResult(intent, VIDEO_VIEW_INTENT);
    }

    @Override
    public void onPlayVideoButtonClick(String Url, String userName, String userPic, long datePosted, int userId) {

    }

    @Override
    public void getUserProfileCard(int UserId) {

    }

    @Override
    public void onPlayVideoButtonClick(String Url, String userName, String userPic, long datePosted, int userId, String media_url) {
        // Same as the seven-argument overload, but without a videotitle extra.
        Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
        intent.putExtra("videoUrl", Url);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userPic", userPic);
        intent.putExtra("datePosted", datePosted);
        intent.putExtra("videothumbnail", media_url);
        startActivityForResult(intent, VIDEO_VIEW_INTENT);
    }

    public void shareMessageOnMsgFabButtonClick(boolean isUrl) {

        // Text or URL note: isUrl changes only the prompt and the note type, T for text and U for
        // URL.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.write_caption_dialog, null);

        final EditText editText = dialogLayout.findViewById(R.id.caption_edit_text);
        Button submitButton = dialogLayout.findViewById(R.id.btn_submit);
        TextView msgCaptionText = dialogLayout.findViewById(R.id.msg_text_view);

        if (isUrl) {
            msgCaptionText.setText("Write Or Paste URL here...");
        } else {
            msgCaptionText.setText("Write here...");
        }


        // The view is set on the created dialog and the title feature requested before show,
        // because a window feature has to be requested before the dialog installs its content.
        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String caption = editText.getText().toString();
                // An empty caption keeps the dialog open and marks the field with an error; only
                // non-empty text is uploaded.
                if (!TextUtils.isEmpty(caption)) {
                    editText.setError(null);
                    dialog.dismiss();
                    // The stored location is a comma-separated pair, or NA when none is known. For
                    // example, 12.5,77.6 gives latitude 12.5 and longitude 77.6, while NA sends
                    // both as null.
                    String latLng = preferenceManager.getLatLng();
                    List<String> latLonList;
                    if (!latLng.equals("NA")) {
                        latLonList = Arrays.asList(latLng.split(","));
                    } else {
                        latLonList = new ArrayList<>();
                    }
                    RequestObject requestObject = new RequestObject();
                    MediaUpload mediaUploadReq = new MediaUpload();
                    mediaUploadReq.setId(preferenceManager.getUserId());
                    mediaUploadReq.setType("hotnotes");
                    if (isUrl) {
                        mediaUploadReq.setNotetype("U");
                    } else {
                        mediaUploadReq.setNotetype("T");
                    }
                    mediaUploadReq.setServer_token(preferenceManager.getServerToken());
                    mediaUploadReq.setHottext(caption);
                    if (!latLonList.isEmpty()) {
                        mediaUploadReq.setLatitude(latLonList.get(0));
                        mediaUploadReq.setLongitude(latLonList.get(1));
                    } else {
                        mediaUploadReq.setLatitude(null);
                        mediaUploadReq.setLongitude(null);
                    }
                    // The timestamp is the device clock at submit time, sent as a decimal string.
                    mediaUploadReq.setAdded_on(String.valueOf(getAddedOn()));
                    requestObject.setMediauploadata(mediaUploadReq);

                    // Text notes carry no file, so null and false are passed where media uploads
                    // pass a file and true.
                    service.uploadHotNotesMedia(requestObject, null, false);
                } else {
                    editText.setError("Please write Message.");
                }
            }
        });

    }

    /**
     * The clock reading in epoch milliseconds, the unit the notes' screens read added_on in.
     */
    public long getAddedOn() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Does nothing unless checkPhotoPermission returns true. Choice 0 picks from the gallery with
     * ACTION_PICK on external media; any other choice goes to requestPermissions, with 2 for video
     * and 1 for photo.
     */
    private void showSharePhotoDialog(final boolean isVideo) {
        if (checkPhotoPermission()) {
            final CharSequence[] items = {"Gallery", "Camera"};
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Pick an item");
            builder.setItems(items,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (isVideo) {
                                if (which == 0) {
                                    Intent pickVideo = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(pickVideo, GALLERY_VIDEO_INTENT);
                                } else {
                                    requestPermissions(2);
                                }
                            } else {
                                if (which == 0) {
                                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(pickPhoto, GALLERY_PHOTO_INTENT);
                                } else {
                                    requestPermissions(1);
                                }
                            }
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks use the two GALLERY codes and count as isGallery true, while codes 1 and
        // 200 are handled as non-gallery image and video results. Every branch ignores results
        // other than RESULT_OK.
        switch (requestCode) {
            case GALLERY_PHOTO_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    writeCaptionDialog(data, false, true);
                }
                break;
            case GALLERY_VIDEO_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    writeCaptionDialog(data, true, true);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    writeCaptionDialog(data, false, false);
                }
                break;
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    writeCaptionDialog(data, true, false);
                }
                break;
            // Works only with a HotNotesActivity host: the player's userId extra, or -1 if it is
            // absent, is passed to that activity's service to load a profile card.
            case VIDEO_VIEW_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    ((HotNotesActivity) getActivity()).service.getUserProfileCard(data.getIntExtra("userId", -1));
                }
                break;
        }
    }

    /**
     * Caption dialog for a picked or captured image or video. Unlike the text dialog it accepts an
     * empty caption, and uploadFileOnServer then leaves hottext unset.
     */
    public void writeCaptionDialog(final Intent data, final boolean isVideo, final boolean isGallery) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ViewGroup dialogLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.write_caption_dialog, null);

        final EditText editText = dialogLayout.findViewById(R.id.caption_edit_text);
        Button submitButton = dialogLayout.findViewById(R.id.btn_submit);
        TextView titleText = dialogLayout.findViewById(R.id.msg_text_view);

        final AlertDialog dialog = builder.create();
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        if (isVideo) {
            titleText.setText("Write something about this Video");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before any work, and the caption is read afterwards from the
                // EditText, which this listener still holds.
                dialog.dismiss();
                String caption = editText.getText().toString();
                if (isVideo) {
                    // The progress indicator stays up for the whole compression; the task's
                    // onPostExecute hides it.
                    onProgressDialogShow();
                    if (isGallery) {
                        // Compressed videos go to media/videos under the package's folder on
                        // external storage. mkdirs returns false when the folder already exists,
                        // so isDirectory covers that case.
                        File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getPackageName() + "/media/videos");
                        boolean videoDirExists = videoDir.mkdirs() || videoDir.isDirectory();
                        if (videoDirExists == true) {
                            new VideoCompressAsyncTask(getContext(), caption, true).execute(data.getData().toString(), videoDir.getPath());
                        }
                    } else {
                        // Camera video: the result intent's URI is used when present, otherwise
                        // the fragment's capturedUri is the source.
                        if (data != null && data.getData() != null) {
                            File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getPackageName() + "/media/videos");
                            boolean videoDirExists = videoDir.mkdirs() || videoDir.isDirectory();
                            if (videoDirExists == true) {
                                if (!TextUtils.isEmpty(String.valueOf(data.getData()))) {
                                    new VideoCompressAsyncTask(getContext(), caption, true).execute(String.valueOf(data.getData()), videoDir.getPath());
                                } else {
                                    Toast.makeText(getContext(), "Video not recorded..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getPackageName() + "/media/videos");
                            boolean videoDirExists = videoDir.mkdirs() || videoDir.isDirectory();
                            if (videoDirExists == true) {
                                if (capturedUri != null) {
                                    new VideoCompressAsyncTask(getContext(), caption, true).execute(String.valueOf(capturedUri), videoDir.getPath());
                                } else {
                                    Toast.makeText(getContext(), "Video not recorded..", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } else {
                    if (isGallery) {
                        // The picked URI is turned into a file path by getRealImagePathFromURI
                        // before it is wrapped in a File and uploaded.
                        File imageFile = new File(getRealImagePathFromURI(getContext(), Uri.parse(data.getData().toString())));
                        uploadFileOnServer(caption, false, imageFile);
                    } else {
                        try {
                            // Camera image: the path of the returned URI is preferred, with
                            // capturedUri as the fallback. Any exception here is only logged, so
                            // nothing is uploaded and no message is shown.
                            if (data != null && data.getData() != null) {
                                File imageFile = new File(data.getData().getPath());
                                uploadFileOnServer(caption, false, imageFile);
                            } else {
                                File imageFile = new File(capturedUri.getPath());
                                uploadFileOnServer(caption, false, imageFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void uploadFileOnServer(String caption, boolean isVideo, File file) {
        String latLng = preferenceManager.getLatLng();
        List<String> latLonList;
        if (!latLng.equals("NA")) {
            latLonList = Arrays.asList(latLng.split(","));
        } else {
            latLonList = new ArrayList<>();
        }
        RequestObject requestObject = new RequestObject();
        MediaUpload mediaUploadReq = new MediaUpload();
        mediaUploadReq.setId(preferenceManager.getUserId());
        mediaUploadReq.setType("hotnotes");
        if (isVideo) {
            mediaUploadReq.setNotetype("V");
        } else {
            mediaUploadReq.setNotetype("I");
        }
        mediaUploadReq.setServer_token(preferenceManager.getServerToken());
        // An empty caption leaves hottext unset rather than sending an empty string.
        if (!TextUtils.isEmpty(caption)) {
            mediaUploadReq.setHottext(caption);
        }
        if (!latLonList.isEmpty()) {
            mediaUploadReq.setLatitude(latLonList.get(0));
            mediaUploadReq.setLongitude(latLonList.get(1));
        } else {
            mediaUploadReq.setLatitude(null);
            mediaUploadReq.setLongitude(null);
        }
        mediaUploadReq.setAdded_on(String.valueOf(getAddedOn()));
        requestObject.setMediauploadata(mediaUploadReq);

        service.uploadHotNotesMedia(requestObject, file, true);

    }

    /**
     * Compresses one video off the main thread, then uploads the result on the main thread.
     * execute takes two strings: the source URI and the output folder.
     */
    private class VideoCompressAsyncTask extends AsyncTask<String, String, String> {
        Context mContext;
        String caption;
        boolean isVideo;

        VideoCompressAsyncTask(Context context, String caption, boolean isVideo) {
            mContext = context;
            this.caption = caption;
            this.isVideo = isVideo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            // Width and height stay 0 when reading the metadata throws one of the caught
            // exceptions, and 0 is then what the compressor receives.
            int h = 0;
            int w = 0;
            try {
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(getContext(), Uri.parse(paths[0]));
                h = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                w = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            } catch (IllegalArgumentException | SecurityException e) {
                e.printStackTrace();
            }
            try {
                // SiliCompressor writes the compressed copy into the given folder and returns its
                // path, with 600000 passed as the bitrate; a URISyntaxException leaves the result
                // null.
                filePath = SiliCompressor.with(mContext).compressVideo(Uri.parse(paths[0]), paths[1], w, h, 600000);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            onProgressDialogHide();
            Log.i(TAG, "onPostExecute: Video ");
            super.onPostExecute(compressedFilePath);
            // No path when compression failed: nothing to upload.
            if (compressedFilePath == null) {
                Toast.makeText(mContext, "Video not recorded..", Toast.LENGTH_SHORT).show();
                return;
            }
            File videoFile = new File(compressedFilePath);
            uploadFileOnServer(caption, true, videoFile);
            // The size is only logged, in KB, switching to MB at 1024 KB or more. For example,
            // 2560000 bytes gives 2500 KB, which is shown as 2.44140625 MB.
            float length = videoFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";
            Log.i(TAG, "onPostExecute: Video Size >>> " + value);
            Log.i(TAG, "onPostExecute: ");

            Log.i(TAG, "Path: " + compressedFilePath);
        }

    }

    /**
     * Implemented by the hosting activity; called when a user who is not pro taps the menu button.
     */
    public interface IHotNotesMenuView {
        void onMenuButtonShowNonProDialog();
    }
}
