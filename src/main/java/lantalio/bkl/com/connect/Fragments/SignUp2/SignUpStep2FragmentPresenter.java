/*
 * Backs the second sign-up screen through an ISignUpStep2FragmentView. getEthnicity fetches from
 * the server off the main thread and hands the ethnicity list to the view. calculateAge turns a
 * birth date into whole years and passes it to showAge. Both report only through view callbacks,
 * and the progress dialog shown before the request is hidden on the success path and on the error
 * path.
 */
package lantalio.bkl.com.connect.Fragments.SignUp2;

import android.content.Context;
import android.util.Log;

import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.util.Calendar;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the ethnicity list (served with the interests) and works out an age from a birth date.
 */
public class SignUpStep2FragmentPresenter {
    private ISignUpStep2FragmentView view;
    /**
     * Used both to build the API client and to show the no-connectivity dialog.
     */
    private Context mContext;

    public SignUpStep2FragmentPresenter(Context context, ISignUpStep2FragmentView view) {
        this.mContext = context;
        this.view = view;
    }

    public void getEthnicity() {
        view.onProgressDialogShow();
        ApiClient.getClient(mContext).create(RetrofitService.class).getInterests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<APIResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a missing-connection failure shows a dialog; any other error is
                        // just logged.
                        if (e instanceof NoConnectivityException) {
                            NetworkUtil.ShowNoConnectivityDialog(mContext);
                        }
                        Log.i("SignUpStep2", "getEthnicity: " + e.getMessage());
                        view.onProgressDialogHide();
                    }

                    @Override
                    public void onNext(APIResponse apiResponse) {
                        view.onProgressDialogHide();
                        view.onLoadingEthnicityFinished(apiResponse.getEthnicitydata());
                    }
                });
    }

    /**
     * @param month 1-based, as the fragment passes it
     */
    public void calculateAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Starts from the difference in calendar years and subtracts one when the birthday is
        // still ahead. Calendar.MONTH counts from 0, hence the +1 to compare with the 1-based
        // month. Example: born 30 years back on month 6 day 15, today is month 6 day 14, so 30
        // becomes 29.
        int age = today.get(Calendar.YEAR) - year;
        // Not yet had this year's birthday.
        if (today.get(Calendar.MONTH) + 1 < month
                || (today.get(Calendar.MONTH) + 1 == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        view.showAge(age);
    }
}
