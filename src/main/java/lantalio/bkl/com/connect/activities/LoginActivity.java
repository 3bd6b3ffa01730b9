/*
 * Runs the sign-in and multi-step sign-up screens and their server calls. On start it jumps
 * straight to MainActivity when the stored IS_LOGGED_IN flag is set; otherwise it shows
 * LoginFragment in content_frame. Fragment callbacks come back here. Sign-in posts the credentials
 * and hands the server's reply to the listener fragment. Sign-up steps 1 to 3 fill the shared
 * registration object, and step 4 sends it through registerUser. Each network call shows the
 * progress dialog first and dismisses it in both the response and failure callbacks, then chooses
 * between a toast, a dialog or navigation.
 */
package lantalio.bkl.com.connect.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Fragments.Login.ILoginFragmentView;
import lantalio.bkl.com.connect.Fragments.Login.LoginFragment;
import lantalio.bkl.com.connect.Fragments.SignUp1.SignUpStep1Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp2.SignUpStep2Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp3.SignUpStep3Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp4.SignUpStep4Fragment;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Interest;
import lantalio.bkl.com.connect.Model.LoginData;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.UserData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements LoginFragment.OnLoginFragmentListener, SignUpStep1Fragment.OnSignUpStep1FragmentListener, SignUpStep2Fragment.OnSignUpStep2FragmentListener,
        SignUpStep3Fragment.OnSignUpStep3FragmentListener, SignUpStep4Fragment.OnSignUpStep4FragmentListener {
    Context context;
    PreferenceManager preferenceManager;
    /**
     * One dialog is shared by every request. If dismissing it throws, dismisDialog sets it to
     * null, and from then on showProcessDialog shows nothing.
     */
    ProgressDialog progressDialog;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Receives the outcome of onSignInAction. showLoginFragment points it at each new
     * LoginFragment it creates.
     */
    ILoginFragmentView listener;

    /**
     * Collects the sign-up answers step by step and is read again by showMainActivity for the
     * picture extra. Step 1 sets email, password, social ids, name and picture. Step 2 overwrites
     * the name and adds personal details. Step 3 adds interests. registerUser then sends it with
     * the push token.
     */
    public UserData registration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registerUser writes this same flag in the same "PREF" file after a social sign-up, so
        // such users skip this screen on the next start.
        SharedPreferences sharedPreferences = getSharedPreferences("PREF", Context.MODE_PRIVATE);
        Boolean isLoggedIn = sharedPreferences.getBoolean("IS_LOGGED_IN", false);
        if (isLoggedIn) {
            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(i);
            // Finishing keeps the login screen out of the back history behind MainActivity.
            finish();
        } else {
            setContentView(R.layout.activity_login);
            Fabric.with(this, new Crashlytics());
            ButterKnife.bind(this);
            context = this;
            preferenceManager = new PreferenceManager(context);
            progressDialog = new ProgressDialog(this);
            // Google sign-in asks for email and profile. The client is connected at once, before
            // the login fragment is shown.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
            mGoogleApiClient.connect();
            // Any leftover Facebook session is logged out, so each visit to this screen starts
            // without one.
            if (AccessToken.getCurrentAccessToken() != null)
                LoginManager.getInstance().logOut();
            showLoginFragment();
        }


        // This runs on both branches, so registration starts empty each time the activity is
        // created.
        registration = new UserData();
    }



    public void setListener(ILoginFragmentView listener) {
        this.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoginFragment and SignUpStep1Fragment get the result forwarded. A result that
        // arrives while any other fragment is in content_frame is not passed on.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof LoginFragment) {
            LoginFragment loginFragment = (LoginFragment) fragment;
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (fragment instanceof SignUpStep1Fragment) {
            SignUpStep1Fragment signUpStep1Fragment = (SignUpStep1Fragment) fragment;
            signUpStep1Fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Clears the sign-up steps from the back stack and replaces without adding to it, so login
     * becomes the root screen. The new fragment also becomes the listener that receives
     * onSignInResult.
     */
    public void showLoginFragment() {
        LoginFragment fragment = new LoginFragment();
        setListener(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public void onSignInActionSuccess() {
        finish();
        showMainActivity(false);
    }

    @Override
    public void onSignInAction(String email, String password, String fbId, String googleId) {
        // Builds a LoginData request from the arguments plus the push token and posts it
        // asynchronously. The reply is handled in the callback below.
        showProcessDialog("Logging In..");
        RetrofitService retrofitService = ApiClient.getClient(context).create(RetrofitService.class);
        RequestObject requestObject = new RequestObject();
        LoginData loginData = new LoginData();
        String FCM_TOKEN = preferenceManager.getFirebaseToken();
        Log.i("LoginActivity", "onSignInAction: >>> " + FCM_TOKEN);
        // When the stored token is "NA", the current token is fetched from FirebaseInstanceId
        // instead and sent in its place.
        if (FCM_TOKEN.equals("NA")) {
            FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }
        loginData.setUser_email(email);
        loginData.setUser_password(password);
        loginData.setConnect_token(FCM_TOKEN);
        loginData.setFb_id(fbId);
        loginData.setGoogle_id(googleId);
        requestObject.setLogindata(loginData);
        Call<APIResponse> call = retrofitService.userLogin(requestObject);
        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                // The dialog is dismissed before anything else, so it closes whatever the outcome.
                dismisDialog();
                APIResponse apiResponse = response.body();
                if (response.isSuccessful()) {

                    String responseCode = apiResponse.getErr_code();
                    UserData user = apiResponse.getUserdata();
                    // Only E100 stores the user id, the server token and the logged-in flag and
                    // refreshes the Firebase user record. Other codes skip all of this.
                    if (responseCode.equals("E100")) {
                        preferenceManager.setUserId(user.getUser_id());
                        preferenceManager.setServerToken(user.getServer_token());
                        preferenceManager.setLoggedIn(true);
                        FirebaseService fService = new FirebaseService(context);
                        fService.refreshFireBaseUser(user.getUser_id(), user.getUser_full_name(), user.getUser_email(), user.getProfile_pic());

                    }
                    // The listener gets every code from a successful HTTP reply, E100 or not, and
                    // decides what to show.
                    listener.onSignInResult(responseCode, apiResponse);
                } else {
                    // A non-2xx reply never reaches the listener; the user only sees this toast.
                    Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismisDialog();
                // A missing connection gets a dialog here, any other failure a toast.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(LoginActivity.this);
                } else {
                    Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onSignUpAction() {
        showSignUpFragment1();
    }

    private void showMainActivity(Boolean openSettings) {
        // The three flags start MainActivity in a fresh task with earlier activities cleared, so
        // back cannot return to login. profilePic is added only when sign-up step 1 supplied a
        // non-empty picture URL.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.putExtra("OPENSETTINGS", openSettings);
        if (registration.getProfile_pic() != null && !registration.getProfile_pic().isEmpty()) {
            intent.putExtra("profilePic", registration.getProfile_pic());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void showSignUpSuccess() {
        // After an email sign-up the account must be verified first, so OK returns to the login
        // screen instead of opening MainActivity.
        new AlertDialog.Builder(this).setTitle("Verify Email Address")
                .setMessage("Thank you for registering! An email has been sent to you with a link to verify your account.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoginFragment();
                    }
                }).show();
    }

    private void showSignUpFragment1() {
        setFragment(SignUpStep1Fragment.newInstance());
    }

    private void showSignUpFragment2() {
        setFragment(SignUpStep2Fragment.newInstance());
    }

    private void showSignUpFragment3() {
        setFragment(SignUpStep3Fragment.newInstance());
    }

    private void showSignUpFragment4() {
        setFragment(SignUpStep4Fragment.newInstance());
    }
    @Override
    public void onSignUpStep1NextAction(String email, String password, String fbId, String googleId, String firstName,
                                        String lastName, String profilePicURL) {
        // Example: "Ana" and "Lee" give "Ana Lee". Only a last name gives " Lee", with a leading
        // space, and neither gives "". A null or empty picture URL leaves any earlier picture in
        // registration untouched.
        registration.setUser_email(email);
        registration.setUser_password(password);
        registration.setFb_id(fbId);
        registration.setGoogle_id(googleId);
        StringBuilder nameBuilder = new StringBuilder();
        if (firstName != null && !firstName.isEmpty()) {
            nameBuilder.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            nameBuilder.append(" ").append(lastName);
        }
        if (profilePicURL != null && !profilePicURL.isEmpty()) {
            registration.setProfile_pic(profilePicURL);
        }
        registration.setUser_full_name(nameBuilder.toString());
        showSignUpFragment2();
    }

    @Override
    public void onSignUpStep2NextAction(String fullname, String dob, String sex, String location, int ethnicity, String maritalStatus) {
        // This replaces the name built in step 1 with the one entered in step 2.
        registration.setUser_full_name(fullname);
        registration.setUser_dob(dob);
        registration.setEthnicity(ethnicity);
        registration.setMaritalstatus(maritalStatus);
        // Only "M" and "F" are kept; any other value is stored as an empty string.
        String sexcode = "";
        if (sex.equals("M")) {
            sexcode = "M";
        } else if (sex.equals("F")) {
            sexcode = "F";
        }
        registration.setUser_sex(sexcode);
        registration.setUser_latlong(location);
        showSignUpFragment3();
    }

    @Override
    public void onSignUpStep3NextAction(List<Interest> interests) {
        registration.setInterests(interests);
        showSignUpFragment4();
    }

    @Override
    public void onSignUpStep4NextAction() {
        // Step 4 passes no data. It only triggers sending the registration collected by steps 1 to
        // 3.
        registerUser();
    }

    private void registerUser() {
        showProcessDialog("Registration in progress...");
        RetrofitService retrofitService = ApiClient.getClient(context).create(RetrofitService.class);
        RequestObject requestObject = new RequestObject();
        String FCM_TOKEN = preferenceManager.getFirebaseToken();
        if (FCM_TOKEN.equals("NA")) {
            FCM_TOKEN = FirebaseInstanceId.getInstance().getToken();
        }
        // The token is attached just before sending, using the same "NA" fallback as sign-in.
        registration.setConnect_token(FCM_TOKEN);
        requestObject.setUserdata(registration);
        Call<APIResponse> call = retrofitService.userRegistration(requestObject);
        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    APIResponse res = response.body();
                    String responseCode = res.getErr_code();
                    // E100 means the account was created. The Firebase user is refreshed with a
                    // fixed default picture, not with registration's picture.
                    if (responseCode.equals("E100")) {

                        FirebaseService fService = new FirebaseService(context);
                        String defaultImg = "https://vignette1.wikia.nocookie.net/cutemariobro/images/5/59/Person-placeholder.jpg/revision/latest?cb=20170131092134";
                        fService.refreshFireBaseUser(res.getUser_id(), registration.getUser_full_name(), registration.getUser_email(), defaultImg);


                        // A non-empty Facebook or Google id counts as a social sign-up, which logs
                        // the user in at once. Otherwise the account waits for email verification.
                        if ((registration.getFb_id() != null && !registration.getFb_id().isEmpty())
                                || (registration.getGoogle_id() != null && !registration.getGoogle_id().isEmpty())) {
                            showMainActivity(false);
                            // These values go into the "PREF" file that onCreate checks, so the
                            // next start goes straight to MainActivity.
                            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("USERID", res.getUser_id());
                            editor.putString("TOKEN", res.getServer_token());
                            editor.putBoolean("IS_LOGGED_IN", true);
                            editor.commit();
                            finish();
                        } else {
                            showSignUpSuccess();
                        }
                    } else if (responseCode.equals("E003")) {
                        // E003 produces only this toast. No navigation happens, so the user stays
                        // on step 4.
                        Toast.makeText(context, "This email is already registered", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();

                    }
                } else {
                    // A non-2xx reply only logs the error body. Reading the body can throw
                    // IOException, and a NoConnectivityException there also shows the offline
                    // dialog.
                    try {
                        Log.i("RegisterError", response.errorBody().string());
                    } catch (IOException e) {
                        if (e instanceof NoConnectivityException) {
                            NetworkUtil.ShowNoConnectivityDialog(LoginActivity.this);
                        }
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismisDialog();
                // Unlike sign-in, an offline failure here shows both the dialog and the generic
                // toast.
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(LoginActivity.this);
                }
                Log.i("RegisterError", "Failed>>>>>>>>>>>>>" + call.toString());
                Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void dismisDialog() {
        // dismiss is called only while the dialog is showing. Setting the field to null on an
        // exception makes every later showProcessDialog call do nothing for this activity.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            progressDialog = null;
        }

    }

    private void showProcessDialog(String message) {
        // The dialog can be cancelled by the user. Cancelling only hides it; the request keeps
        // running and its callback still fires.
        if(progressDialog!=null) {
            progressDialog.setTitle("Please wait..");
            progressDialog.setMessage(message);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        // Login sits at zero back-stack entries and each sign-up step adds one. With step 1
        // showing (count 1), back sends the task to the background instead of returning to login.
        // At 0, or at 2 and above, the default handling finishes the activity or pops to the
        // previous step.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.moveTaskToBack(false);
        } else {
            super.onBackPressed();
        }
    }
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each replacement is recorded on the back stack, so back returns to the previous sign-up
        // step.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onForgotPassword(String email) {
        // Sends only the email. On a 2xx reply the server's err_message text is shown as-is,
        // whatever the error code.
        showProcessDialog("Please Wait..");
        RetrofitService retrofitService = ApiClient.getClient(context).create(RetrofitService.class);
        RequestObject requestObject = new RequestObject();
        UserData userData = new UserData();
        userData.setUser_email(email);
        requestObject.setUserdata(userData);
        Call<APIResponse> call = retrofitService.forgotPassword(requestObject);
        call.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                dismisDialog();
                APIResponse apiResponse = response.body();
                if (response.isSuccessful()) {
                    String responseMessage = apiResponse.getErr_message();
                    Toast.makeText(context, responseMessage, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismisDialog();
                if (t instanceof NoConnectivityException) {
                    NetworkUtil.ShowNoConnectivityDialog(LoginActivity.this);
                } else {
                    Toast.makeText(context, "Something went wrong try again!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onSignUpSuggestion(String message) {
        // Yes opens sign-up step 1. No only closes the dialog and leaves the current screen in
        // place.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Go Connect");
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showSignUpFragment1();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
