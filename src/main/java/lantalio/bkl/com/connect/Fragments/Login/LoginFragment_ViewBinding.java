/*
 * Connects LoginFragment to an inflated layout and later releases it. The constructor looks up
 * each required view by ID, stores the typed views in the fragment's fields, and attaches
 * debouncing click listeners that call the fragment's handler methods. Each clickable view is also
 * kept here so unbind can detach its listener. unbind nulls the fragment's view fields and
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package lantalio.bkl.com.connect.Fragments.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Held only so unbind can remove the click listener from the same view the constructor set it
   * on.
   */
  private View view2131361856;

  private View view2131361852;

  private View view2131361855;

  private View view2131361863;

  private View view2131361853;

  /**
   * findRequiredView throws if an ID is absent from source, using the description string in its
   * message. castView also checks the expected widget type.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'txtEmail'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'txtPassword'", EditText.class);
    target.emailHintImage = Utils.findRequiredViewAsType(source, R.id.emailHintImage, "field 'emailHintImage'", ImageView.class);
    target.passwordHintImage = Utils.findRequiredViewAsType(source, R.id.passwordHintImage, "field 'passwordHintImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'OnLoginButtonClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view2131361856 = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnLoginButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFbLogin, "field 'btnFBLogin' and method 'loginWithFacebook'");
    target.btnFBLogin = Utils.castView(view, R.id.btnFbLogin, "field 'btnFBLogin'", Button.class);
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogleLogin, "field 'btnGoogleLogin' and method 'loginWithGoogle'");
    target.btnGoogleLogin = Utils.castView(view, R.id.btnGoogleLogin, "field 'btnGoogleLogin'", Button.class);
    view2131361855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithGoogle();
      }
    });
    // Sign-up and forgot-password buttons get a listener but no fragment field, so they are absent
    // from the field clearing in unbind.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'OnSignUpButtonClick'");
    view2131361863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSignUpButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "method 'OnForgotPasswordClick'");
    view2131361853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnForgotPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtEmail = null;
    target.txtPassword = null;
    target.emailHintImage = null;
    target.passwordHintImage = null;
    target.btnLogin = null;
    target.btnFBLogin = null;
    target.btnGoogleLogin = null;

    // Removing each listener drops its reference to the fragment, so the views no longer keep it
    // reachable.
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
    view2131361855.setOnClickListener(null);
    view2131361855 = null;
    view2131361863.setOnClickListener(null);
    view2131361863 = null;
    view2131361853.setOnClickListener(null);
    view2131361853 = null;
  }
}
