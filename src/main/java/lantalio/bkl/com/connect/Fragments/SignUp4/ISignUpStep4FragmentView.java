/*
 * Callbacks for sign-up step four: show or hide the progress dialog and report whether sign-up
 * succeeded.
 */
package lantalio.bkl.com.connect.Fragments.SignUp4;

public interface ISignUpStep4FragmentView {
    void onProgressDialogShow();
    void onProgressDialogHide();
    void onSignUpResult(boolean success);
}
