/*
 * Callbacks the step-three presenter uses to show or hide a progress dialog and to report loaded
 * interests or a failed load.
 */
package lantalio.bkl.com.connect.Fragments.SignUp3;

import lantalio.bkl.com.connect.Model.Interest;

import java.util.List;

public interface ISignUpStep3FragmentView {
    public void onProgressDialogHide();
    public void onProgressDialogShow();
    public void onLoadingInterestsFinished(List<Interest> items);
    public void onLoadingInterestsFailed();
}
