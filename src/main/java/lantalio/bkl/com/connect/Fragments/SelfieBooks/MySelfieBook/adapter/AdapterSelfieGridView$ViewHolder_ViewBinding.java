/*
 * Fills the five view fields of an AdapterSelfieGridView.ViewHolder from one grid cell view and
 * clears them again. The constructor looks up each field by id in the source view. unbind nulls
 * the stored target first and then each field, so the holder stops referencing its views.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class AdapterSelfieGridView$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSelfieGridView.ViewHolder target;

  @UiThread
  public AdapterSelfieGridView$ViewHolder_ViewBinding(AdapterSelfieGridView.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error that ButterKnife raises if the id is missing from
    // the cell layout or the view is not of the requested type.
    target.footerView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footerView'", RelativeLayout.class);
    target.picName = Utils.findRequiredViewAsType(source, R.id.pic_name_text_view, "field 'picName'", TextView.class);
    target.selfieImage = Utils.findRequiredViewAsType(source, R.id.selfie_image_view, "field 'selfieImage'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSelfieGridView.ViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerView = null;
    target.picName = null;
    target.selfieImage = null;
    target.deleteButton = null;
    target.editButton = null;
  }
}
