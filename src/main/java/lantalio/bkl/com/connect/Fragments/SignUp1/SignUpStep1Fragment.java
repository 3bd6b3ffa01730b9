/*
 * Runs the first sign-up step. The user either types an email and password or fills the email and
 * name from a Google or Facebook account, then taps Next. Next runs Saripaar validation. On
 * success, checkEmailExist asks the server whether the email is already registered; it then either
 * sends the user to login or hands the collected fields to the host activity through
 * OnSignUpStep1FragmentListener. Social results arrive in onActivityResult, which sends the Google
 * request code to handleGoogleSignInResult and every other code to the Facebook CallbackManager.
 * The two social handlers share fbId, googleId, firstName, lastName, profilePictureURL and the
 * socialLogin flag with the submit path.
 */
package lantalio.bkl.com.connect.Fragments.SignUp1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.google.gson.JsonObject;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.activities.LoginActivity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpStep1Fragment extends ParentFragment implements  ISignUpStep1FragmentView, Validator.ValidationListener {

    /**
     * The Saripaar Validator reads the rules from these annotations and reports the outcome to
     * onValidationSucceeded or onValidationFailed.
     */
    @NotEmpty(message = "Please enter email.")
    @Email
    @BindView(R.id.editEmail)
    EditText txtEmail;

    /**
     * Requiring at least 8 characters before onValidationSucceeded runs keeps the substring(0, 3)
     * split in the non-social submit path within range.
     */
    @NotEmpty(message = "Please enter password.")
    @Password(min=8, message = "Password should min 8 char.")
    @BindView(R.id.editPassword)
    EditText txtPassword;

    @NotEmpty
    @ConfirmPassword
    @BindView(R.id.editPasswordConfirm)
    EditText txtPasswordConfirm;

    @BindView(R.id.btnNext)
    Button btnNext;


    /**
     * Holds the Google and Facebook buttons; it is hidden once either social sign-in succeeds,
     * after which neither provider button is shown.
     */
    @BindView(R.id.socialLoginLayout)
    LinearLayout socialLoginLayout;


    /**
     * Taken from LoginActivity in onCreate, so the host must be a LoginActivity or that cast
     * throws.
     */
    GoogleApiClient mGoogleApiClient;
    String  email;
    /**
     * Becomes true after a Google sign-in, or after the Facebook Graph data arrives;
     * checkEmailExist then sends an empty string instead of an encrypted password.
     */
    boolean socialLogin= false;

    /**
     * Each social handler sets its own id and nulls the other, so at most one of fbId and googleId
     * is non-null; both stay null for a plain email sign-up.
     */
    String fbId;
    String googleId;
    String firstName;
    String lastName;
    String profilePictureURL;

    /**
     * Set in onAttachToContext; receives the collected fields when the server reports the email as
     * not yet registered.
     */
    private OnSignUpStep1FragmentListener mCallback = null;

    Validator validator;
    SignUpStep1FragmentPresenter presenter = null;

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to route
     * the result.
     */
    private int RC_SIGN_IN = 9001;

    /**
     * Base64 text of an X.509 RSA public key, loaded from resources in onCreateView and read by
     * encryptePassword.
     */
    public String PUBLIC_KEY;


    /**
     * onActivityResult forwards to this manager every result whose request code is not RC_SIGN_IN.
     */
    CallbackManager callbackManager;
    /**
     * Created only when a Facebook login succeeds before the current profile has been loaded.
     */
    private ProfileTracker mProfileTracker;


    public static SignUpStep1Fragment newInstance(){
        return new SignUpStep1Fragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity's Google client and connects it if needed before the sign-out below.
        mGoogleApiClient = ((LoginActivity)getActivity()).mGoogleApiClient;
        if(!mGoogleApiClient.isConnected()){
            mGoogleApiClient.connect();
        }

        try {
            // Signs out any previously chosen Google account; if that throws, the client is asked
            // to connect again.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }catch (Exception e){
            e.printStackTrace();
            mGoogleApiClient.connect();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sign_up_step1, container, false);
        // Binding has to come before initViews, which sets a listener on btnNext.
        ButterKnife.bind(this, view);
        initViews();
        // Creating the validator after initViews works because the Next listener only touches it
        // when clicked.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Must be set before any call to encryptePassword.
        PUBLIC_KEY = getResources().getString(R.string.public_key_old);

        callbackManager = CallbackManager.Factory.create();
        // The callbacks run after onActivityResult passes Facebook's result into callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // handleFBLoginResult needs a non-null current profile. When the SDK has
                        // not loaded one yet, a tracker waits for the first profile change, stops
                        // tracking, and then handles the result.
                        if(Profile.getCurrentProfile()== null) {
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    Log.v("facebook - profile", currentProfile.getId());
                                    mProfileTracker.stopTracking();
                                    handleFBLoginResult(loginResult);
                                }
                            };
                        }else{
                            handleFBLoginResult(loginResult);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getActivity(),"Login cancelled",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(getActivity(),"Error",Toast.LENGTH_SHORT).show();

                    }
                });

        return view;

    }

    @OnClick(R.id.btnGoogleLogin)
    void loginWithGoogle() {
        // The chosen account comes back through onActivityResult with requestCode RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @OnClick(R.id.btnFbLogin)
    void loginWithFacebook(){

        // The outcome reaches the FacebookCallback registered in onCreateView by way of
        // callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(
                getActivity(),
                Arrays.asList("public_profile", "email"));
    }


    /**
     * Does nothing unless the current Facebook profile is loaded. Otherwise it records the
     * Facebook id, clears googleId, hides the social buttons and asynchronously requests the
     * user's details from the Graph me endpoint.
     */
    private void handleFBLoginResult(LoginResult loginResult) {
        loginResult.getAccessToken().getToken();
        Profile profile = Profile.getCurrentProfile();
        if(profile != null){
            fbId = profile.getId();
            googleId = null;
            socialLoginLayout.setVisibility(View.GONE);

            GraphRequest mGraphRequest;
            //Using Graph API
            mGraphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject me, GraphResponse response) {
                    // When the Graph response reports an error, the form and fields are left
                    // unchanged.
                    if (response.getError() != null) {
                    } else {

                        // optString returns "" for a missing key, so the isEmpty check decides
                        // whether the email field is filled and locked.
                        email = me.optString("email");
                        if(email!= null && !email.isEmpty()){
                            txtEmail.setText(email);
                            // Multiplying the background by light gray dims the field to show it
                            // is locked.
                            txtEmail.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                            txtEmail.setEnabled(false);
                            txtEmail.setClickable(false);
                        }

                        // The password fields are locked whether or not an email came back,
                        // matching the empty password that checkEmailExist sends for social
                        // sign-ups.
                        if(txtPassword!= null){
                            txtPassword.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                            txtPassword.setEnabled(false);
                            txtPassword.setClickable(false);
                        }
                        if(txtPasswordConfirm!= null){
                            txtPasswordConfirm.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                            txtPasswordConfirm.setEnabled(false);
                            txtPasswordConfirm.setClickable(false);
                        }
                        String name = me.optString("name");
                        String dob = me.optString("user_birthday");
                        // Only non-empty names overwrite firstName and lastName, so earlier values
                        // remain when a key is missing.
                        if (!me.optString("first_name").isEmpty()) {
                            firstName = me.optString("first_name");
                        }

                        if (!me.optString("last_name").isEmpty()) {
                            lastName = me.optString("last_name");
                        }

                        // Reads picture.data.url, which the fields parameter below requests at 500
                        // by 500.
                        JSONObject profileUrlObj = me.optJSONObject("picture");
                        JSONObject data = profileUrlObj.optJSONObject("data");
                        try {
                            profilePictureURL = data.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Set only once the Graph data arrives, so tapping Next before then still
                        // follows the password path.
                        socialLogin= true;
                        Toast.makeText(getActivity(),"Please fill rest of the details to complete the registration.",Toast.LENGTH_SHORT).show();

                    }
                }
            });
            Bundle parameters = new Bundle();
            // Comma-separated list sent as the Graph "fields" parameter.
            parameters.putString("fields", "id,name,email,gender," + "birthday,picture.width(500).height(500),first_name,last_name");
            mGraphRequest.setParameters(parameters);
            // Returns at once; onCompleted above fills the form when the reply arrives.
            mGraphRequest.executeAsync();
        }

    }

    /**
     * Google counterpart of handleFBLoginResult, filled directly from the returned account. It
     * changes nothing when sign-in failed or no account is present.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d("TAG", "handleGoogleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();
            if(acct!= null) {
                googleId = acct.getId();
                fbId = null;
                email = acct.getEmail();
                socialLogin= true;
                socialLoginLayout.setVisibility(View.GONE);

                if(email!= null && !email.isEmpty()){
                    txtEmail.setText(email);
                    txtEmail.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                    txtEmail.setEnabled(false);
                    txtEmail.setClickable(false);
                }

                if(txtPassword!= null){
                    txtPassword.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                    txtPassword.setEnabled(false);
                    txtPassword.setClickable(false);
                }
                if(txtPasswordConfirm!= null){
                    txtPasswordConfirm.getBackground().setColorFilter(Color.parseColor("#DCDCDC"), PorterDuff.Mode.MULTIPLY);
                    txtPasswordConfirm.setEnabled(false);
                    txtPasswordConfirm.setClickable(false);
                }

                // A null given name, family name or photo URL leaves the earlier value in place.
                if (acct.getGivenName()!=null) {
                    firstName = acct.getGivenName();
                }

                if (acct.getFamilyName()!=null) {
                    lastName = acct.getFamilyName();
                }

                if (acct.getPhotoUrl() != null) {
                    profilePictureURL = acct.getPhotoUrl().toString();
                }

                Toast.makeText(getActivity(),"Please fill rest of the details to complete the registration.",Toast.LENGTH_SHORT).show();

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new presenter replaces the previous one on every resume.
        presenter = new SignUpStep1FragmentPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that do not match RC_SIGN_IN go to Facebook's CallbackManager, which handles its
        // own login request codes.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The outcome arrives in onValidationSucceeded or onValidationFailed.
               validator.validate();
            }
        });
    }

    /**
     * Posts {"userdata":{"user_email":email}} and acts on the "result" string in the reply.
     */
    void checkEmailExist(final String email){
        JsonObject emailObject = new JsonObject();
        emailObject.addProperty("user_email", email);

        JsonObject userObject = new JsonObject();
        userObject.add("userdata", emailObject);

        RetrofitService retrofitService = ApiClient.getClient(getActivity()).create(RetrofitService.class);

        Call<JsonObject> call = retrofitService.checkEmailExist(userObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Unsuccessful HTTP responses change nothing, and network failures are only logged
                // in onFailure.
                if(response.isSuccessful()){

                    String result = response.body().get("result").getAsString();

                    // "failure" (case ignored) means the email is already registered; the dialog's
                    // OK button switches LoginActivity to its login fragment.
                    if("failure".equalsIgnoreCase(result)){

                        new AlertDialog.Builder(getActivity())
                                .setTitle("GoConnect")
                                .setMessage("You have already registered with these credentials. Please login to continue.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ((LoginActivity) getActivity()).showLoginFragment();
                                        dialog.dismiss();
                                    }
                                }).show();

                    }else{
                        // Email and password are read again from the fields rather than from the
                        // method parameter.
                        String email = SignUpStep1Fragment.this.txtEmail.getText().toString();
                        String password = SignUpStep1Fragment.this.txtPassword.getText().toString();

                        String updatedPassword = "";
                        String epochPassword = "";
                        Long epochTime = System.currentTimeMillis();
                        // Example: password "abcdefgh" at time 1700 becomes "abc1700defgh", which
                        // is then RSA-encrypted. For a social sign-in, epochPassword stays "".
                        if (!socialLogin) {
                            updatedPassword = password.substring(0, 3) + epochTime + password.substring(3);
                            epochPassword = encryptePassword(updatedPassword);
                        }

                        mCallback.onSignUpStep1NextAction(email, epochPassword, fbId, googleId, firstName, lastName, profilePictureURL);
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d("SignUpStep1", "Sign up step 1 : check email onFailure");
            }
        });

    }

    /**
     * True only for non-empty text that matches Android's EMAIL_ADDRESS pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();

    }

    @Override
    public void onValidationSucceeded() {
        String email = SignUpStep1Fragment.this.txtEmail.getText().toString();
        String password = SignUpStep1Fragment.this.txtPassword.getText().toString();

        String updatedPassword = "";
        String epochPassword = null;
        Long epochTime = System.currentTimeMillis();
        try {
            // The null-and-empty guard plus the catch stop a password shorter than 3 characters
            // from escaping as a substring exception.
            if (password != null && !password.isEmpty()) {
                updatedPassword = password.substring(0, 3) + epochTime + password.substring(3);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        epochPassword = encryptePassword(updatedPassword);
        // The server check is asynchronous; its outcome is handled inside checkEmailExist's
        // callback.
        checkEmailExist(email);
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failing view shows its collated message, inline as an error on an EditText and
        // otherwise as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Container Activity must implement this interface
    public interface OnSignUpStep1FragmentListener {
        /**
         * Receives an encrypted salted password, or "" for social sign-ups, together with
         * whichever provider id is set.
         */
        void onSignUpStep1NextAction(String email, String password, String fbKey, String googleKey, String firstName, String lastName, String profilePictureURL);
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        try {
            // Fails fast with ClassCastException when the host does not implement
            // OnSignUpStep1FragmentListener.
            mCallback = (OnSignUpStep1FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnLoginFragmentListener");
        }
    }

    /**
     * Builds an RSA key from the Base64 X.509 bytes in PUBLIC_KEY and encrypts with
     * RSA/ECB/PKCS1PADDING. It returns the ciphertext as Base64 using the DEFAULT flag, which
     * inserts line breaks. Any exception is printed and "" is returned.
     */
    public String encryptePassword(String saltedPassword) {
        String encrypteString = "";
        try{
            byte[] decoded = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            // getBytes() uses the platform default charset.
            encrypteString = new String(Base64.encodeToString(cipher.doFinal(saltedPassword.getBytes()), Base64.DEFAULT));
        }catch (Exception e){
            e.printStackTrace();
        }

        return encrypteString;
    }
}
