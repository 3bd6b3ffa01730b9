/*
 * View callbacks that let a presenter show or hide a progress dialog.
 */
package lantalio.bkl.com.connect.Fragments.SignUp1;

public interface ISignUpStep1FragmentView {
    void onProgressDialogShow();
    void onProgressDialogHide();
}
