/*
 * Stores the sign-up view passed to its constructor; the fragment builds a fresh instance on every
 * resume.
 */
package lantalio.bkl.com.connect.Fragments.SignUp1;

import lantalio.bkl.com.connect.Model.UserData;

import retrofit2.Retrofit;

public class SignUpStep1FragmentPresenter {

    private UserData mUserData = null;

    private ISignUpStep1FragmentView view = null;

    private Retrofit retrofit;

    public SignUpStep1FragmentPresenter(ISignUpStep1FragmentView view){
        this.view= view;
    }
}
