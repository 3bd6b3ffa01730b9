/*
 * View contract for the second sign-up step, through which a presenter reports the computed age,
 * the loaded ethnicities and progress-dialog visibility.
 */
package lantalio.bkl.com.connect.Fragments.SignUp2;

import lantalio.bkl.com.connect.Model.Ethnicity;

import java.util.List;

public interface ISignUpStep2FragmentView {
    void showAge(int age);

    void onLoadingEthnicityFinished(List<Ethnicity> items);

    void onProgressDialogHide();

    void onProgressDialogShow();
}
