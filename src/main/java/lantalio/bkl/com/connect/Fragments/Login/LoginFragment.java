/*
 * Runs the login screen and turns three sign-in paths into one host call, onSignInAction(email,
 * password, facebookId, googleId), on an activity that must implement OnLoginFragmentListener. For
 * email login, reactive checks enable the button, the password is salted with the current epoch
 * milliseconds, RSA-encrypted with a public key from resources and Base64-encoded. Facebook
 * results go to a callback registered in onCreate. A Graph "me" request then fetches the email.
 * Google sign-in uses the host LoginActivity's GoogleApiClient, taken in onResume. Both social
 * results arrive through onActivityResult, and onSignInResult later routes the server's reply by
 * response code.
 */
package lantalio.bkl.com.connect.Fragments.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jakewharton.rxbinding2.widget.RxTextView;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.LoginActivity;

import io.reactivex.Observable;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class LoginFragment extends ParentFragment implements ILoginFragmentView {
    @BindView(R.id.editEmail)
    EditText txtEmail;
    @BindView(R.id.editPassword)
    EditText txtPassword;
    @BindView(R.id.emailHintImage)
    ImageView emailHintImage;
    @BindView(R.id.passwordHintImage)
    ImageView passwordHintImage;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnFbLogin)
    Button btnFBLogin;
    @BindView(R.id.btnGoogleLogin)
    Button btnGoogleLogin;

    CallbackManager callbackManager;
    GoogleApiClient mGoogleApiClient;
    /**
     * Set in onAttachToContext to the host activity. Every button handler and result path calls
     * through it, so it must be attached before any of them run.
     */
    private OnLoginFragmentListener mCallback = null;
    LoginFragmentPresenter presenter = null;
    /**
     * Request code sent with the Google sign-in intent. onActivityResult compares against it to
     * tell Google results from Facebook ones.
     */
    private int RC_SIGN_IN = 9001;
    private ProfileTracker mProfileTracker;
    PreferenceManager preferenceManager;
    /**
     * Base64 text of an X.509-encoded RSA public key, read from resources in onCreateView.
     * encryptePassword decodes it, so it has to be set before a login click.
     */
    public String PUBLIC_KEY;


    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityResult forwards every non-Google result to this manager, which is what makes
        // the LoginManager callback below fire.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // handleFBLoginResult does nothing without a current Profile. When none is loaded
                // yet, a ProfileTracker waits for the first profile change, stops itself so it
                // reacts only once, then continues with the same login result.
                if (Profile.getCurrentProfile() == null) {
                    mProfileTracker = new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            Log.v("facebook - profile", currentProfile.getId());
                            mProfileTracker.stopTracking();
                            handleFBLoginResult(loginResult);
                        }
                    };
                } else {
                    handleFBLoginResult(loginResult);
                }

            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Uses the client taken from the host in onResume. The result comes back to onActivityResult
     * under RC_SIGN_IN.
     */
    @OnClick(R.id.btnGoogleLogin)
    void loginWithGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.btnFbLogin)
    void loginWithFacebook() {
        // Requesting the email permission is what lets the Graph request later read the "email"
        // field.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
    }

    /**
     * Skips everything when no Profile is current. Otherwise it sends an asynchronous "me"
     * request, and on success the host receives the email and Facebook profile ID with null
     * password and Google ID. If the Graph response carries an error, nothing is sent.
     */
    private void handleFBLoginResult(LoginResult loginResult) {
        loginResult.getAccessToken().getToken();
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            GraphRequest mGraphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject me, GraphResponse response) {
                    if (response.getError() == null) {
                        // optString returns an empty string when the field is absent, so the host
                        // can receive "" as the email.
                        String email = me.optString("email");
                        me.optString("name");
                        me.optString("user_birthday");
                        me.optString("first_name");
                        me.optString("last_name");
                        mCallback.onSignInAction(email, null, profile.getId(), null);
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,gender,birthday,picture.width(150).height(150),first_name,last_name");
            mGraphRequest.setParameters(parameters);
            mGraphRequest.executeAsync();
        }
    }

    /**
     * A failed result or a null account sends nothing. Success passes the account email and Google
     * ID, with null password and Facebook ID.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d("TAG", "handleGoogleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                mCallback.onSignInAction(acct.getEmail(), null, null, acct.getId());
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Loaded each time the view is created, before initViews wires up the login button that
        // leads to encryption.
        PUBLIC_KEY = getResources().getString(R.string.public_key_old);
        initViews();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter is built on every resume, with this fragment as its view.
        presenter = new LoginFragmentPresenter(this);
        // The cast requires the host to be LoginActivity; the fragment borrows that activity's
        // client instead of building its own.
        mGoogleApiClient = ((LoginActivity) getActivity()).mGoogleApiClient;
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
        // Signing out here clears any cached Google account before the next sign-in. If signOut
        // throws, the exception is logged and another connect is requested.
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        } catch (Exception e) {
            e.printStackTrace();
            mGoogleApiClient.connect();
        }

    }

    @OnClick(R.id.btnSignUp)
    void OnSignUpButtonClick() {
        mCallback.onSignUpAction();
    }

    @OnClick(R.id.btnForgotPassword)
    void OnForgotPasswordClick() {
        // An empty field only shows an error on the email box and makes no callback. No format
        // check is applied here, unlike the login path.
        String email=String.valueOf(txtEmail.getText());
        if(!TextUtils.isEmpty(email)){
            mCallback.onForgotPassword(email);
        }else {
            txtEmail.setError("Please enter your Email Id");
        }

    }

    @OnClick(R.id.btnLogin)
    void OnLoginButtonClick() {
        // initViews enables this button only once the password has at least 8 characters, so
        // substring(0, 3) below has enough characters to split.
        String email = txtEmail.getText().toString();
        String password = txtPassword.getText().toString();
        Long epochTime = System.currentTimeMillis();
        // The timestamp is inserted after the first three characters before encryption
        String updatedPassword = password.substring(0, 3) + epochTime + password.substring(3);
        // For example, password "abcdefgh" at time 12345 becomes "abc12345defgh" before
        // encryption. If encryption throws, an empty string is what gets sent.
        String encryptedPassword = encryptePassword(updatedPassword);
        Log.i("akshay", "Before calling sing in method epochTime=" + epochTime);
        // Email login sends the encrypted password and leaves both social IDs null.
        mCallback.onSignInAction(email, encryptedPassword, null, null);
    }

    private void initViews() {
        Observable<Boolean> emailValid = RxTextView
                .afterTextChangeEvents(txtEmail)
                .map(e -> {
                    // The hint image is visible only while the text passes isValidEmail, and the
                    // boolean feeds the button check below.
                    if (isValidEmail(e.view().getText())) {
                        emailHintImage.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        emailHintImage.setVisibility(View.INVISIBLE);
                        return false;
                    }
                });

        Observable<Boolean> passwordValid = RxTextView
                .afterTextChangeEvents(txtPassword)
                .map(e -> {
                    // Eight or more characters counts as valid. The same threshold guards the
                    // substring split in OnLoginButtonClick.
                    if (e.view().getText().length() >= 8) {
                        passwordHintImage.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        passwordHintImage.setVisibility(View.INVISIBLE);
                        return false;
                    }
                });

        // combineLatest emits only after each field has emitted at least once, then again on every
        // change. The button is enabled only when both checks are true.
        Observable<Boolean> loginEnabled = Observable.combineLatest(emailValid, passwordValid,
                (a, b) -> a && b);
        loginEnabled.subscribe(b -> btnLogin.setEnabled(b));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Google results are handled here by request code; any other code is handed to the
        // Facebook callback manager.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final static boolean isValidEmail(CharSequence target) {
        // A null or empty value returns false before the pattern match is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        try {
            // A host that does not implement the listener fails at attach time, with a message
            // naming the context.
            mCallback = (OnLoginFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnLoginFragmentListener");
        }
    }


    /**
     * Contract the host activity fulfils. Sign-in attempts go out through onSignInAction, and
     * outcomes come back through the remaining methods.
     */
    public interface OnLoginFragmentListener {
        void onForgotPassword(String email);
        void onSignUpSuggestion(String err_message);

        public void onSignUpAction();

        public void onSignInAction(String email, String password, String facebookId, String googleId);
        public void onSignInActionSuccess();

    }


    @Override
    public void onProgressDialogShow() {

    }

    @Override
    public void onProgressDialogHide() {

    }

    @Override
    public void onSignInResult(String responseCode, APIResponse apiResponse) {
        // Checked in order: "E100" means success. Next, a message containing the not-registered
        // phrase, compared case-insensitively after lowercasing, leads to a sign-up suggestion
        // even when the code is "E004". Then "E004" shows the message and clears the password
        // field. Any other code just shows the message. responseCode must be non-null, and
        // apiResponse too in every branch past the first.
        if (responseCode.equals("E100")) {
            mCallback.onSignInActionSuccess();
        } else if(apiResponse.getErr_message()!= null && apiResponse.getErr_message().toLowerCase().contains("it seems that you are not registered with go")){
            //Sign up suggestion
            mCallback.onSignUpSuggestion(apiResponse.getErr_message());

        }else if (responseCode.equals("E004")) {
            Log.i("LoginFragment", "onSignInResult: apiResponse >>>" + apiResponse.getErr_message());
            Toast.makeText(getActivity(),  apiResponse.getErr_message(), Toast.LENGTH_LONG).show();
            txtPassword.setText("");
        } else {
            //Other error
            Toast.makeText(getActivity(),  apiResponse.getErr_message(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Decodes PUBLIC_KEY from Base64 into an X.509 spec, builds an RSA public key and encrypts the
     * string's bytes (platform default charset) with RSA/ECB/PKCS1Padding. It returns the
     * ciphertext Base64-encoded with DEFAULT flags, which insert line breaks. Any exception along
     * the way is logged and yields an empty string.
     */
    public String encryptePassword(String saltedPassword) {
        String encoded="";
        X509EncodedKeySpec keySpec = null;
        try {
            byte[] publicBytes = Base64.decode(PUBLIC_KEY,Base64.DEFAULT);
            keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            encoded = Base64.encodeToString(cipher.doFinal(saltedPassword.getBytes()), Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }
       return encoded;
    }
}
