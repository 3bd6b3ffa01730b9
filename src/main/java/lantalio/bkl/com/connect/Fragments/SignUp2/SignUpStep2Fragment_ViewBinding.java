/*
 * Connects SignUpStep2Fragment's view fields to its inflated layout and releases them again. The
 * constructor looks up each id under the given root view, checks its type and assigns the matching
 * field, failing with the field's name if a required view is missing or has the wrong type. unbind
 * sets every one of those fields to null and drops the target.
 */
package lantalio.bkl.com.connect.Fragments.SignUp2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class SignUpStep2Fragment_ViewBinding implements Unbinder {
  private SignUpStep2Fragment target;

  @UiThread
  public SignUpStep2Fragment_ViewBinding(SignUpStep2Fragment target, View source) {
    this.target = target;

    // The source must be the inflated layout root, and binding must finish before any of these
    // fields is read.
    target.editFullName = Utils.findRequiredViewAsType(source, R.id.editFullName, "field 'editFullName'", EditText.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", EditText.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txtSex, "field 'txtSex'", TextView.class);
    target.txtMarital = Utils.findRequiredViewAsType(source, R.id.txtMarital, "field 'txtMarital'", TextView.class);
    target.ethnicitySpinner = Utils.findRequiredViewAsType(source, R.id.ethnicitySpinner, "field 'ethnicitySpinner'", Spinner.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtAge'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.btnGetLocation = Utils.findRequiredViewAsType(source, R.id.btnGetLocation, "field 'btnGetLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep2Fragment target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFullName = null;
    target.txtLocation = null;
    target.txtSex = null;
    target.txtMarital = null;
    target.ethnicitySpinner = null;
    target.txtAge = null;
    target.btnNext = null;
    target.btnGetLocation = null;
  }
}
