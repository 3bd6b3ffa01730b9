/*
 * Connects an AdapterHotNotes.VideoTypeViewHolder to its row layout. The constructor looks up the
 * video thumbnail ImageView and the clickable RelativeLayout by id and writes them into the
 * holder, and unbind nulls both fields.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class AdapterHotNotes$VideoTypeViewHolder_ViewBinding implements Unbinder {
  private AdapterHotNotes.VideoTypeViewHolder target;

  @UiThread
  public AdapterHotNotes$VideoTypeViewHolder_ViewBinding(AdapterHotNotes.VideoTypeViewHolder target,
      View source) {
    this.target = target;

    // Lookup throws, naming the field, if videoThumbnail is absent or is not an ImageView.
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.videoThumbnail, "field 'videoThumbnail'", ImageView.class);
    target.OnItemClickButton = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'OnItemClickButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHotNotes.VideoTypeViewHolder target = this.target;
    // Only the first unbind succeeds; after it target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbnail = null;
    target.OnItemClickButton = null;
  }
}
