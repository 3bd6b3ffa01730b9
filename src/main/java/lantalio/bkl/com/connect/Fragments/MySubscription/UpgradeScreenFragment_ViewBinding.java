/*
 * Connects UpgradeScreenFragment's trial button field to its view and clears it on unbind. The
 * constructor fails if the view is missing or is not a Button, and a second unbind throws.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class UpgradeScreenFragment_ViewBinding implements Unbinder {
  private UpgradeScreenFragment target;

  @UiThread
  public UpgradeScreenFragment_ViewBinding(UpgradeScreenFragment target, View source) {
    this.target = target;

    target.FreeTrialButton = Utils.findRequiredViewAsType(source, R.id.trial_button, "field 'FreeTrialButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field is cleared; the click listener belongs to the fragment's onCreateView, not to
    // this binding.
    target.FreeTrialButton = null;
  }
}
