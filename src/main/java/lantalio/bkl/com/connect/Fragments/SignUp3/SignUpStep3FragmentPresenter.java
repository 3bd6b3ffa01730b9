/*
 * Loads the interest list for sign-up step three and reports it to the view. getItems builds a
 * Retrofit service from ApiClient, runs the request on the IO scheduler and delivers results on
 * the Android main thread, showing the progress dialog first. Success hides the dialog and passes
 * the list to onLoadingInterestsFinished; failure hides it and calls onLoadingInterestsFailed,
 * after a no-connectivity dialog when the error is a NoConnectivityException.
 */
package lantalio.bkl.com.connect.Fragments.SignUp3;

import android.content.Context;
import android.util.Log;

import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Interest;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpStep3FragmentPresenter {
    private ISignUpStep3FragmentView view = null;

    private RetrofitService retrofitService;
    private Context mContext;

    public SignUpStep3FragmentPresenter(Context context, ISignUpStep3FragmentView view) {
        this.view = view;
        this.mContext = context;
    }

    public void getItems() {
        retrofitService = ApiClient.getClient(mContext).create(RetrofitService.class);
        Observable<APIResponse> observable = retrofitService.getInterests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());

        // Shown before subscribing, so the hide in onNext or onError comes after it even when the
        // response arrives quickly.
        this.view.onProgressDialogShow();

        observable.subscribe(new Observer<APIResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only connectivity failures get a dialog; every error still hides the progress
                // dialog and reports failure below.
                if (e instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(mContext);
                }

                Log.i("Tomas", "Error>>>>>>>>>>>>" + e.getMessage());
                SignUpStep3FragmentPresenter.this.view.onProgressDialogHide();
                SignUpStep3FragmentPresenter.this.view.onLoadingInterestsFailed();
            }

            @Override
            public void onNext(APIResponse apiResponse) {
                // The list must not be null, because its size is logged before the view receives
                // it.
                List<Interest> items = apiResponse.getInterestsdata();
                Log.i("Mira", "onNext: Intrest Size >>> " + items.size());
                SignUpStep3FragmentPresenter.this.view.onProgressDialogHide();
                SignUpStep3FragmentPresenter.this.view.onLoadingInterestsFinished(items);
            }
        });
    }
}
