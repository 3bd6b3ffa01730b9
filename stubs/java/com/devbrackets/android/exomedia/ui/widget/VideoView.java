// Stand-in for ExoMedia (ui.widget.VideoView): an android.widget.VideoView taking ExoMedia's listeners.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches the platform MediaController in place of ExoMedia's own control bar.
     */
    public void showControls() {
        setMediaController(new MediaController(getContext()));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion());
    }

    /** android.widget.VideoView always fits the video inside the view, keeping its aspect ratio. */
    public void setScaleType(ScaleType scaleType) {}

    public void setVideoRotation(int rotation) {
        setRotation(rotation);
    }
}
