/*
 * Butter Knife binding used by ProfileSettingsFragment's ButterKnife.bind call. The constructor
 * looks up each of the ten annotated views in the inflated layout by id and stores it, cast to the
 * field's type, in the fragment; unbind sets those fields back to null. The target reference is
 * its only state, and unbind may be called only once.
 */
package lantalio.bkl.com.connect.Fragments.ProfileSettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class ProfileSettingsFragment_ViewBinding implements Unbinder {
  private ProfileSettingsFragment target;

  @UiThread
  public ProfileSettingsFragment_ViewBinding(ProfileSettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout without one of these views fails at bind time.
    target.interestScale = Utils.findRequiredViewAsType(source, R.id.interestScale, "field 'interestScale'", SeekBar.class);
    target.professionText = Utils.findRequiredViewAsType(source, R.id.professionText, "field 'professionText'", EditText.class);
    target.mindText = Utils.findRequiredViewAsType(source, R.id.mindText, "field 'mindText'", EditText.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_text, "field 'facebook'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_text, "field 'twitter'", EditText.class);
    target.linkedin = Utils.findRequiredViewAsType(source, R.id.linkedin_text, "field 'linkedin'", EditText.class);
    target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram_text, "field 'instagram'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.scaleText = Utils.findRequiredViewAsType(source, R.id.scaleText, "field 'scaleText'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    // Nulls each view field so the fragment no longer holds on to the old view hierarchy.
    target.interestScale = null;
    target.professionText = null;
    target.mindText = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedin = null;
    target.instagram = null;
    target.btnSave = null;
    target.scaleText = null;
    target.profileImageView = null;
  }
}
