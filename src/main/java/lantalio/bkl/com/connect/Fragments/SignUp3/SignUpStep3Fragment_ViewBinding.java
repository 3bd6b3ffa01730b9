/*
 * Fills a SignUpStep3Fragment's next button and list view from an inflated view and clears both
 * references on unbind.
 */
package lantalio.bkl.com.connect.Fragments.SignUp3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class SignUpStep3Fragment_ViewBinding implements Unbinder {
  private SignUpStep3Fragment target;

  @UiThread
  public SignUpStep3Fragment_ViewBinding(SignUpStep3Fragment target, View source) {
    this.target = target;

    // A required lookup fails when the view has no matching id or a view of another type.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep3Fragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.listView = null;
  }
}
