/*
 * Connects a SignUpStep1Fragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the matching fragment field, and attaches debounced click listeners
 * that call loginWithGoogle and loginWithFacebook. unbind reverses this by nulling the fields and
 * removing both listeners, and it can succeed only once per binding.
 */
package lantalio.bkl.com.connect.Fragments.SignUp1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class SignUpStep1Fragment_ViewBinding implements Unbinder {
  private SignUpStep1Fragment target;

  private View googleLoginView;
  private View facebookLoginView;

  @UiThread
  public SignUpStep1Fragment_ViewBinding(final SignUpStep1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'txtEmail'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'txtPassword'", EditText.class);
    target.txtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.editPasswordConfirm, "field 'txtPasswordConfirm'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.socialLoginLayout = Utils.findRequiredViewAsType(source, R.id.socialLoginLayout, "field 'socialLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnGoogleLogin, "method 'loginWithGoogle'");
    googleLoginView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted, so a quick
    // double tap starts one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFbLogin, "method 'loginWithFacebook'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep1Fragment target = this.target;
    // A second call throws because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEmail = null;
    target.txtPassword = null;
    target.txtPasswordConfirm = null;
    target.btnNext = null;
    target.socialLoginLayout = null;

    // Removing the listeners drops their references to the fragment.
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
  }
}
