/*
 * Keeps the ILoginFragmentView passed to its constructor; LoginFragment builds a fresh instance on
 * each onResume, passing itself.
 */
package lantalio.bkl.com.connect.Fragments.Login;

import android.content.Context;

import lantalio.bkl.com.connect.Retrofit.RetrofitService;

public class LoginFragmentPresenter {

    RetrofitService apiService;

    private ILoginFragmentView view;
    private Context mContext = null;

    public LoginFragmentPresenter(ILoginFragmentView view) {
        this.view = view;
    }
}
