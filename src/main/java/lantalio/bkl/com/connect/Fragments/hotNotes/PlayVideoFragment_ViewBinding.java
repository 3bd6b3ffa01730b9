/*
 * Fills a PlayVideoFragment's videoView from an inflated view by its video_view id and nulls it
 * again on unbind.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class PlayVideoFragment_ViewBinding implements Unbinder {
  private PlayVideoFragment target;

  @UiThread
  public PlayVideoFragment_ViewBinding(PlayVideoFragment target, View source) {
    this.target = target;

    // A required lookup: the layout must contain video_view as a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
