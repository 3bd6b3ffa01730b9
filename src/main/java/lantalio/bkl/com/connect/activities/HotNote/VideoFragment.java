/*
 * Plays a single video URL in an ExoMedia VideoView, with a thumbnail image that covers it when
 * playback is over. setupVideoView runs once the view is inflated and again on each thumbnail tap:
 * it hides the thumbnail, sets the source and loads the thumbnail picture with Glide. onPrepared
 * starts playback at once, and onCompletion shows the thumbnail again so that a tap replays the
 * video. The fullscreen button calls into FullscreenVideoActivity, so the host must be that
 * activity.
 */
package lantalio.bkl.com.connect.activities.HotNote;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import lantalio.bkl.com.connect.R;

public class VideoFragment extends Fragment implements OnPreparedListener, OnCompletionListener {
    private VideoView videoView;
    ImageButton fullScreenBtn;

    String imgThumbNail;
    ImageView videoThumbnail;
    String videoUrl;

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_video, container, false);
         fullScreenBtn = view.findViewById(R.id.fullScreenBtn);
        videoThumbnail  = view.findViewById(R.id.videoThumbnail);
        // Without arguments, both the URL and the thumbnail stay null, and nothing is played.
        if(getArguments()!=null) {
            // This literal must equal FullscreenVideoActivity's private URL key.
            videoUrl = getArguments().getString("videoUrl");
            imgThumbNail = getArguments().getString(FullscreenVideoActivity.KEY_VIDEO_THUMBNAIL);
        }
        // Called after view is assigned above, since setupVideoView looks up the player inside
        // view.
        setupVideoView();

        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((FullscreenVideoActivity)getActivity()).handleFullScreenclicks();
                // The orientation toggle happens first; the player's own rotation is then set back
                // to 0.
                videoView.setVideoRotation(0);
            }
        });
        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupVideoView();
            }
        });



        return view;

    }

    private void setupVideoView() {
        // Each call looks the player up again and re-registers this fragment as its completion and
        // prepared listener.
        videoView = view.findViewById(R.id.video_view);
        videoThumbnail.setVisibility(View.GONE);
        videoView.showControls();
        videoView.setOnCompletionListener(this);

        // Sets the scale type
        videoView.setScaleType(ScaleType.NONE);

        // Start preparing the video playback.
        videoView.setOnPreparedListener(this);
        // Only a non-null URL is given to the player as a source.
        if (videoUrl != null) videoView.setVideoURI(Uri.parse(videoUrl));

        // The thumbnail loads into a hidden view, so the picture is ready when onCompletion makes
        // it visible.
        Glide.with(getActivity())
                .load(imgThumbNail)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_loading)
                .into(videoThumbnail);
    }

    //VideoListener
    @Override
    public void onPrepared() {
        // Starting here means the video plays as soon as it is ready, without a tap.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback
        videoView.pause();
    }

    @Override
    public void onCompletion() {
        // The visible thumbnail takes taps again, and each tap reruns setupVideoView on the same
        // URL.
        videoThumbnail.setVisibility(View.VISIBLE);
    }

}
