/*
 * Fills a SignUpStep4Fragment's next button from an inflated view and nulls it again when unbind
 * is called.
 */
package lantalio.bkl.com.connect.Fragments.SignUp4;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class SignUpStep4Fragment_ViewBinding implements Unbinder {
  private SignUpStep4Fragment target;

  @UiThread
  public SignUpStep4Fragment_ViewBinding(SignUpStep4Fragment target, View source) {
    this.target = target;

    // The lookup is required, so the layout must contain btnNext as a Button.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep4Fragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
  }
}
