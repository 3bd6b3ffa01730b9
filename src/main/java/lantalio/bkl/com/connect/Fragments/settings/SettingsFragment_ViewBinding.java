/*
 * Copies the views of an inflated settings layout into a SettingsFragment's fields and clears them
 * again. The constructor looks up each view by resource id and casts it to the field's widget
 * type. unbind then nulls every field the constructor set, so the fragment stops holding views
 * once its layout is gone. Construction must come first, and unbind may run only once per binding.
 */
package lantalio.bkl.com.connect.Fragments.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private SettingsFragment target;

  /**
   * Must run on the UI thread. Each lookup is required, and the quoted field description is what
   * the error message names if a view with that id is missing or is not of the requested class, so
   * a renamed field should keep its string in step.
   */
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.keyboardSwitch = Utils.findRequiredViewAsType(source, R.id.keyboardSwitch, "field 'keyboardSwitch'", Switch.class);
    target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notificationSwitch, "field 'notificationSwitch'", Switch.class);
    target.othersNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.othersNotificationSwitch, "field 'othersNotificationSwitch'", Switch.class);
    target.mailSwitch = Utils.findRequiredViewAsType(source, R.id.mailSwitch, "field 'mailSwitch'", Switch.class);
    target.layoutTurnOnKeyboard = Utils.findRequiredViewAsType(source, R.id.layoutTurnOnKeyboard, "field 'layoutTurnOnKeyboard'", LinearLayout.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'saveBtn'", Button.class);
    target.ethnicitySpinner = Utils.findRequiredViewAsType(source, R.id.ethnicitySpinner, "field 'ethnicitySpinner'", Spinner.class);
    target.citySpinnerBtn = Utils.findRequiredViewAsType(source, R.id.citySpinnerBtn, "field 'citySpinnerBtn'", Button.class);
    target.stateSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.stateSpinnerBtn, "field 'stateSpinnerBtn'", Button.class);
    target.countrySpinnerBtn = Utils.findRequiredViewAsType(source, R.id.countrySpinnerBtn, "field 'countrySpinnerBtn'", Button.class);
    // The Spinner with id citySpinner goes into cityName, and likewise for state and country
    // below, while the SpinnerBtn ids above are separate Buttons; the two sets must not be
    // swapped.
    target.cityName = Utils.findRequiredViewAsType(source, R.id.citySpinner, "field 'cityName'", Spinner.class);
    target.stateName = Utils.findRequiredViewAsType(source, R.id.stateSpinner, "field 'stateName'", Spinner.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.countrySpinner, "field 'countryName'", Spinner.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.btnTurnOnKeyboard = Utils.findRequiredViewAsType(source, R.id.btnTurnOnKeyboard, "field 'btnTurnOnKeyboard'", Button.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txtSex, "field 'txtSex'", TextView.class);
    // txtAge is bound as an EditText, unlike txtSex and txtMarital, so the layout's txtAge view
    // must be an EditText.
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtAge'", EditText.class);
    target.txtMarital = Utils.findRequiredViewAsType(source, R.id.txtMarital, "field 'txtMarital'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // second call finds null and throws IllegalStateException instead of passing silently.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there must be added here
    // too.
    target.keyboardSwitch = null;
    target.notificationSwitch = null;
    target.othersNotificationSwitch = null;
    target.mailSwitch = null;
    target.layoutTurnOnKeyboard = null;
    target.saveBtn = null;
    target.ethnicitySpinner = null;
    target.citySpinnerBtn = null;
    target.stateSpinnerBtn = null;
    target.countrySpinnerBtn = null;
    target.cityName = null;
    target.stateName = null;
    target.countryName = null;
    target.editPassword = null;
    target.editEmail = null;
    target.editName = null;
    target.btnTurnOnKeyboard = null;
    target.txtSex = null;
    target.txtAge = null;
    target.txtMarital = null;
  }
}
