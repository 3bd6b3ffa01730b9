/*
 * Connects an AdapterHotNotes.ImageTypeViewHolder to its row layout. The constructor looks up the
 * thumbnail ImageView and the clickable RelativeLayout by id and writes them into the holder's
 * fields, and unbind clears those fields again.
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

public class AdapterHotNotes$ImageTypeViewHolder_ViewBinding implements Unbinder {
  private AdapterHotNotes.ImageTypeViewHolder target;

  @UiThread
  public AdapterHotNotes$ImageTypeViewHolder_ViewBinding(AdapterHotNotes.ImageTypeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing from
    // the layout or the view has a different type.
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imageThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.OnItemClickButton = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'OnItemClickButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHotNotes.ImageTypeViewHolder target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumbnail = null;
    target.OnItemClickButton = null;
  }
}
