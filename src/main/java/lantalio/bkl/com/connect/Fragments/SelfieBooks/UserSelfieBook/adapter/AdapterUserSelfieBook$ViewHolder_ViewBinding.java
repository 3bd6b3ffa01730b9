/*
 * Binds the four views of an AdapterUserSelfieBook row holder by id when the holder is built, and
 * sets them back to null on unbind. A view that is missing or of the wrong type throws at bind
 * time, and the message names the field.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class AdapterUserSelfieBook$ViewHolder_ViewBinding implements Unbinder {
  private AdapterUserSelfieBook.ViewHolder target;

  @UiThread
  public AdapterUserSelfieBook$ViewHolder_ViewBinding(AdapterUserSelfieBook.ViewHolder target,
      View source) {
    this.target = target;

    target.monthYearText = Utils.findRequiredViewAsType(source, R.id.month_year_text, "field 'monthYearText'", TextView.class);
    target.totalSelfies = Utils.findRequiredViewAsType(source, R.id.total_selfie_count_text, "field 'totalSelfies'", TextView.class);
    target.selfieImage = Utils.findRequiredViewAsType(source, R.id.selfie_image, "field 'selfieImage'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_image_button, "field 'playButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterUserSelfieBook.ViewHolder target = this.target;
    // A binding can be undone only once: the target reference is cleared before the fields, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthYearText = null;
    target.totalSelfies = null;
    target.selfieImage = null;
    target.playButton = null;
  }
}
