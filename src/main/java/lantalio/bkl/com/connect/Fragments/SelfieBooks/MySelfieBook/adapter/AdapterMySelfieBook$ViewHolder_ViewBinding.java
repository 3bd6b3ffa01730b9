/*
 * Fills the five view fields of an AdapterMySelfieBook.ViewHolder from one row view and clears
 * them again. The constructor looks up each field by id in the source view. unbind nulls the
 * stored target first and then each field, so the holder stops referencing its views.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class AdapterMySelfieBook$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMySelfieBook.ViewHolder target;

  @UiThread
  public AdapterMySelfieBook$ViewHolder_ViewBinding(AdapterMySelfieBook.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used in the error that ButterKnife raises if the id is missing from
    // the row layout or the view is not of the requested type.
    target.monthYearText = Utils.findRequiredViewAsType(source, R.id.month_year_text, "field 'monthYearText'", TextView.class);
    target.totalSelfie = Utils.findRequiredViewAsType(source, R.id.total_selfie_count_text, "field 'totalSelfie'", TextView.class);
    target.selfieImage = Utils.findRequiredViewAsType(source, R.id.selfie_image, "field 'selfieImage'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_image_button, "field 'playButton'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_image_button, "field 'shareButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMySelfieBook.ViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthYearText = null;
    target.totalSelfie = null;
    target.selfieImage = null;
    target.playButton = null;
    target.shareButton = null;
  }
}
