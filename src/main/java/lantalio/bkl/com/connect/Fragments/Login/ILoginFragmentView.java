/*
 * Callbacks a login screen implements: showing or hiding progress and receiving the sign-in
 * outcome with its response code.
 */
package lantalio.bkl.com.connect.Fragments.Login;

import lantalio.bkl.com.connect.Model.APIResponse;

public interface ILoginFragmentView {
    void onProgressDialogShow();
    void onProgressDialogHide();
    void onSignInResult(String responseCode,APIResponse apiResponse);
}
