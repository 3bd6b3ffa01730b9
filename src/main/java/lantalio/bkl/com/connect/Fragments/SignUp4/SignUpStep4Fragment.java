/*
 * Shows the terms of use in a WebView with JavaScript enabled and lets the user go on with a Next
 * button. Next calls onSignUpStep4NextAction on the hosting activity directly, and onSignUpResult
 * does the same on success or shows a toast on failure. A SignUpStep4FragmentPresenter holding
 * this fragment as its view is rebuilt on every onResume. The host context must implement
 * OnSignUpStep4FragmentListener, which is cast in onAttachToContext.
 */
package lantalio.bkl.com.connect.Fragments.SignUp4;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.R;

public class SignUpStep4Fragment extends ParentFragment implements ISignUpStep4FragmentView {
    private static final String TAG = SignUpStep4Fragment.class.getSimpleName();

    public static SignUpStep4Fragment newInstance() {
        return new SignUpStep4Fragment();
    }

    @BindView(R.id.btnNext)
    Button btnNext;

    private SignUpStep4FragmentPresenter presenter = null;
    private OnSignUpStep4FragmentListener mCallback = null;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private PreferenceManager preferenceManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_step4, container, false);
        ButterKnife.bind(this, view);

        // The WebView is looked up by hand rather than bound by ButterKnife, and is configured
        // before the page loads.
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is loaded again each time the view is created, since this runs in onCreateView.
        webView.loadUrl("https://app.example/beta/home/terms_of_use/app");
        preferenceManager = new PreferenceManager(getContext());



        initViews();
        return view;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every requested URL in the same WebView and returns true so the system does
            // not hand the URL to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter = new SignUpStep4FragmentPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initViews() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances without any sign-up request or check.
                mCallback.onSignUpStep4NextAction();
            }

        });
    }

    @Override
    public void onSignUpResult(boolean success) {
        // Success advances like the Next button; failure keeps the user on this step with a short
        // toast.
        if (success) {
            mCallback.onSignUpStep4NextAction();
        } else {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);

        // The host must implement the listener; any other context makes attaching fail with a
        // ClassCastException naming the context.
        try {
            mCallback = (OnSignUpStep4FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSignUpStep2FragmentListener");
        }
    }

    public interface OnSignUpStep4FragmentListener {
        public void onSignUpStep4NextAction();
    }
}
