/*
 * Presenter for sign-up step four that keeps the view passed to its constructor; signUp takes an
 * email, username and password.
 */
package lantalio.bkl.com.connect.Fragments.SignUp4;

import lantalio.bkl.com.connect.Model.UserData;

import retrofit2.Retrofit;

public class SignUpStep4FragmentPresenter {
    private ISignUpStep4FragmentView view = null;
    private UserData mUserData = null;
    private Retrofit retrofit;

    public SignUpStep4FragmentPresenter(ISignUpStep4FragmentView view) {
        this.view = view;
    }

    public void signUp(String email, String username, String password) {


    }
}
