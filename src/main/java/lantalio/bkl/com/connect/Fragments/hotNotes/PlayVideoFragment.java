/*
 * Plays one video whose URL arrives in the fragment arguments under the key "videoUrl".
 * onCreateView inflates and binds the layout, reads the URL, and then either starts playback or
 * shows a toast when the URL is missing or empty. PlayVideo streams the URL into the bound
 * VideoView with a media controller and keeps a progress dialog open until the player is prepared.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.R;

public class PlayVideoFragment extends Fragment {

    /**
     * Stays null when there are no arguments or the key is absent.
     */
    String videoUrl;
    @BindView(R.id.video_view)
    VideoView videoView;
    View viewVideo;

    /**
     * The system recreates fragments through this no-argument constructor, so the URL must come in
     * through the arguments.
     */
    public PlayVideoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewVideo = inflater.inflate(R.layout.fragment_play_video, container, false);
        ButterKnife.bind(this, viewVideo);
        try {
            // getArguments can return null. The resulting exception is caught and leaves videoUrl
            // null, and the emptiness check below then turns that into the toast.
            videoUrl = getArguments().getString("videoUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null and "" alike, so both lead to the toast.
        if (!TextUtils.isEmpty(videoUrl)) {
            PlayVideo(videoUrl);
        } else {
            Toast.makeText(getContext(), "Can't paly Video..", Toast.LENGTH_SHORT).show();
        }
        return viewVideo;
    }

    private void PlayVideo(String path) {

        // A new dialog is made on each call, and the prepared listener keeps hold of it because
        // dismissing it there is the only way it closes on success.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Loading video...");
        progressDialog.setIndeterminate(false);

        try {
            progressDialog.show();
            // Cancelable so the user can close the dialog if preparation never finishes.
            progressDialog.setCancelable(true);
            ((Activity) getContext()).getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // The controller is anchored to the video view so that its play, pause and seek
            // controls appear over it.
            MediaController mediacontroller = new MediaController(getContext());
            mediacontroller.setAnchorView(videoView);
            Uri video = Uri.parse(path);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            // The dialog is dismissed and playback started only when the player reports that the
            // stream is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();
                }
            });

        } catch (Exception e) {
            // Any setup exception, such as a context that is not an Activity, closes the dialog
            // and prints its message to standard output.
            progressDialog.dismiss();
            System.out.println("Video Play Error :" + e.getMessage());
        }
    }

}
