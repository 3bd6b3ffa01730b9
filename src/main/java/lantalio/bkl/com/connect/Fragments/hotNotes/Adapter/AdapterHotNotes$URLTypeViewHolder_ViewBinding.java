/*
 * Connects an AdapterHotNotes.URLTypeViewHolder to its row. The constructor finds the clickable
 * RelativeLayout by id and stores it in the holder, and unbind sets it back to null.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class AdapterHotNotes$URLTypeViewHolder_ViewBinding implements Unbinder {
  private AdapterHotNotes.URLTypeViewHolder target;

  @UiThread
  public AdapterHotNotes$URLTypeViewHolder_ViewBinding(AdapterHotNotes.URLTypeViewHolder target,
      View source) {
    this.target = target;

    // URL rows use the same relative_layout id as text rows, so both layouts must contain it or
    // this lookup throws.
    target.OnItemClickButton = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'OnItemClickButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHotNotes.URLTypeViewHolder target = this.target;
    // A second unbind throws because target has already been cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OnItemClickButton = null;
  }
}
