/*
 * Drives a user settings screen. On creation it requests the stored user's settings and the
 * ethnicity list, and it fills the form when initView and onLoadingEthnicityFinished are called.
 * Edits made through dialogs, spinners and switches collect in the shared userSettingsData. After
 * validation, the save button sends that object back, with the password encrypted only when one
 * was entered. Location is chosen as a cascade: the country button loads countries, a country
 * choice loads its states, and a state choice loads its cities, each through the presenter and a
 * later list callback. The ethnicity list and the settings response can arrive in either order, so
 * both paths apply the stored ethnicity id.
 */
package lantalio.bkl.com.connect.Fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Max;
import com.mobsandgeeks.saripaar.annotation.Min;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.SignUp2.ISignUpStep2FragmentView;
import lantalio.bkl.com.connect.Fragments.SignUp2.SignUpStep2FragmentPresenter;
import lantalio.bkl.com.connect.Fragments.settings.presenter.SettingsFragmentService;
import lantalio.bkl.com.connect.Fragments.settings.view.ISettingsFragment;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Ethnicity;
import lantalio.bkl.com.connect.Model.FData;
import lantalio.bkl.com.connect.Model.FState;
import lantalio.bkl.com.connect.Model.UserSettingsData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.Convertor;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as the view for both a settings presenter and an ethnicity presenter, as its own date-set
 * listener, and as the validation listener for the annotated age field.
 */
public class SettingsFragment extends ParentFragment implements ISettingsFragment, DatePickerDialog.OnDateSetListener, ISignUpStep2FragmentView, Validator.ValidationListener {

    private static final String TAG = SettingsFragment.class.getSimpleName();
    @BindView(R.id.keyboardSwitch)
    Switch keyboardSwitch;
    @BindView(R.id.btnTurnOnKeyboard)
    Button btnTurnOnKeyboard;
    @BindView(R.id.layoutTurnOnKeyboard)
    LinearLayout layoutTurnOnKeyboard;

    Boolean isEthnicitySet = false;
    /**
     * Becomes true once the ethnicity adapter exists. initView checks it so that a stored id is
     * applied only to a filled spinner.
     */
    Boolean isEthnicitySpinnerReady = false;

    /**
     * Host context kept from onAttachToContext and null before it. It is cast to Activity to reach
     * views that lie outside this fragment.
     */
    Context mActivity;
    PreferenceManager preferenceManager;
    SettingsFragmentService presenter;
    Convertor convertor;

    @BindView(R.id.countrySpinnerBtn)
    Button countrySpinnerBtn;
    @BindView(R.id.stateSpinnerBtn)
    Button stateSpinnerBtn;
    @BindView(R.id.citySpinnerBtn)
    Button citySpinnerBtn;

    private SignUpStep2FragmentPresenter presenterEthnicity;

    @BindView(R.id.stateSpinner)
    Spinner stateName;
    @BindView(R.id.citySpinner)
    Spinner cityName;
    @BindView(R.id.countrySpinner)
    Spinner countryName;

    /**
     * Validation fails unless the age box holds a value from 13 to 100. The box is filled from the
     * date of birth through showAge, not typed by hand in this code.
     */
    @Max(100)
    @Min(13)
    @BindView(R.id.txtAge)
    EditText txtAge;
    @BindView(R.id.txtMarital)
    TextView txtMarital;
    @BindView(R.id.txtSex)
    TextView txtSex;
    @BindView(R.id.ethnicitySpinner)
    Spinner ethnicitySpinner;

    /**
     * Stored ethnicity id, 1 until the settings response replaces it. It is passed straight to
     * setSelection as a spinner position.
     */
    int ethnicityId = 1;

    @BindView(R.id.mailSwitch)
    Switch mailSwitch;

    @BindView(R.id.notificationSwitch)
    Switch notificationSwitch;
    @BindView(R.id.othersNotificationSwitch)
    Switch othersNotificationSwitch;

    @BindView(R.id.editName)
    EditText editName;

    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.btnSave)
    Button saveBtn;

    Validator validator;

    private DatePickerDialog datePickerDialog = null;

    /**
     * Collects every edit made on this screen and is the object sent on save. Only fields set by
     * the listeners or by onValidationSucceeded carry values from this screen.
     */
    UserSettingsData userSettingsData = new UserSettingsData();

    /**
     * Key used to encrypt a new password. It is read from resources in onCreateView.
     */
    String PUBLIC_KEY;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Both presenters are rebuilt on every resume, which replaces the instances created in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter = new SettingsFragmentService(mActivity, this);
        presenterEthnicity = new SignUpStep2FragmentPresenter(getContext(), this);

    }

    /**
     * Binds the views, hides the host's footer and header icon, shows the profile image, and
     * starts both loads. Their results come back later through onLoadingEthnicityFinished and
     * initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        LinearLayout footer = ((Activity) mActivity).findViewById(R.id.container_footer);
        footer.setVisibility(View.GONE);
        ImageView container_toolbar = ((Activity) mActivity).findViewById(R.id.headerIcon);
        container_toolbar.setVisibility(View.GONE);

        ImageView profileImagView = ((Activity) mActivity).findViewById(R.id.profileImageView);
        profileImagView.setVisibility(View.VISIBLE);


        // Must be set before any save, because onValidationSucceeded reads it to encrypt the
        // password.
        PUBLIC_KEY = getResources().getString(R.string.public_key_old);


        preferenceManager = new PreferenceManager(mActivity);
        presenterEthnicity = new SignUpStep2FragmentPresenter(getContext(), this);

        presenter = new SettingsFragmentService(mActivity, this);
        presenterEthnicity.getEthnicity();

        // The validator checks this fragment's annotated fields; here that means the age bounds.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // The request carries only the user id and token. profileSettingsData is called with false
        // here and with true when saving.
        int userid = preferenceManager.getUserId();
        String token = preferenceManager.getServerToken();
        UserSettingsData requestUserSettings = new UserSettingsData();
        requestUserSettings.setUser_id(userid);
        requestUserSettings.setServer_token(token);

        // The click handler is empty, so taps on the now hidden header icon do nothing.
        container_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        presenter.profileSettingsData(requestUserSettings, false);

        return view;
    }

    @Override
    public void onLoadingEthnicityFinished(final List<Ethnicity> items) {
        // Builds the ethnicity adapter, marks the spinner ready, and then selects the stored id.
        ArrayAdapter<Ethnicity> adapter = new ArrayAdapter<Ethnicity>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ethnicitySpinner.setAdapter(adapter);
        isEthnicitySpinnerReady = true;

        // The placeholder is inserted after the list was given to the adapter. ArrayAdapter keeps
        // that same list, so the placeholder sits at position 0 and every other item moves down by
        // one.
        Ethnicity noEthnicity = new Ethnicity();
        noEthnicity.setEth_id(-1);
        noEthnicity.setName("Select None");
        items.add(0, noEthnicity);


        // This test is always true here, because the flag was set just above. An id above zero
        // becomes the selected position; otherwise the placeholder is chosen. Example: id 3
        // selects position 3.
        if (isEthnicitySpinnerReady) {
            if (ethnicityId > 0) {
                isEthnicitySet = true;
                ethnicitySpinner.setSelection(ethnicityId);
            } else {
                ethnicitySpinner.setSelection(0);
            }
        }

    }

    /**
     * Wires every listener, then copies the server's settings into the form, the preferences and
     * FirebaseService.
     */
    @Override
    public void initView(APIResponse apiResponse) {


        txtMarital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaritalDialog();
            }
        });

        txtSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSexDialog();
            }
        });

        ethnicitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Ethnicity eth = (Ethnicity) adapterView.getSelectedItem();

                // The placeholder has id -1, so choosing it stores ethnicity 0.
                if (eth.getEth_id() > 0) {
                    userSettingsData.setEthnicity(eth.getEth_id());
                } else {
                    userSettingsData.setEthnicity(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Countries are fetched only when this button is tapped. getCountryList then fills the
        // spinner and opens it.
        countrySpinnerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getCountryList();
            }
        });

        // The state and city buttons only open their spinners. Those spinners are filled by
        // getStates and getCityList.
        stateSpinnerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateName.performClick();
            }
        });


        citySpinnerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityName.performClick();
            }
        });


        stateName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the full name but shows a shortened one: names longer than 12 characters
                // become the first 11 plus two dots. Example: the 13-letter Massachusetts shows as
                // Massachuset..
                FState stateData = (FState) adapterView.getSelectedItem();
                String stateName = stateData.getName();

                userSettingsData.setUser_state(stateName);

                if(stateName.length() > 12){
                    stateName = stateName.substring(0, 11) + "..";
                }
                stateSpinnerBtn.setText(stateName);
                // Cities are requested for every selection, but the progress dialog opens only
                // past position 0. getCityList hides it again.
                presenter.getCityList(stateData.getId());
                if (position > 0) {
                    onProgressDialogShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        cityName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // City items are read through toString rather than a typed getter. The same
                // 12-character shortening applies to the button label.
                String cityData = adapterView.getSelectedItem().toString();

                userSettingsData.setUser_city(cityData);

                if(cityData.length() > 12){
                    cityData = cityData.substring(0, 11) + "..";
                }
                citySpinnerBtn.setText(cityData);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        countryName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                FData countryData = (FData) adapterView.getSelectedItem();
                Log.i("SettingsFragment", "onItemSelected: >>>> " +  countryData.getName());

                String country = countryData.getName();
                userSettingsData.setUser_country(country);

                if(countryData.getName().length() > 12){
                    country = country.substring(0, 11) + "..";
                }
                countrySpinnerBtn.setText(country);

                // A state request and its progress dialog happen only for a non-empty country id;
                // TextUtils.isEmpty also covers null. getStates closes the dialog.
                String countryId = countryData.getId();
                if (!TextUtils.isEmpty(countryId) && countryId != null) {
                    presenter.getStateList(countryId);
                    onProgressDialogShow();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The response must supply a settings object. Its three notification flags and its marital
        // status are also dereferenced without null checks.
        UserSettingsData userdata = apiResponse.getUsersettingsdata();

        ethnicityId = userdata.getEthnicity();
        // Applies the id only if the ethnicity list has already arrived. Otherwise
        // onLoadingEthnicityFinished applies the ethnicityId stored just above.
        if (isEthnicitySpinnerReady) {
            if (ethnicityId > 0) {
                isEthnicitySet = true;
                ethnicitySpinner.setSelection(ethnicityId);
            } else {
                ethnicitySpinner.setSelection(0);
            }
        }

        if(userdata.getUser_sex() != null && !userdata.getUser_sex().isEmpty()){
            txtSex.setText(userdata.getUser_sex());
        }

        // The date is read as year-month-day. For example, "1990-05-07" passes 1990, 4 (May,
        // zero-based) and 7 to calculateAge. parseInt throws NumberFormatException on a non-numeric part.
        String dob = userdata.getUser_dob();

        if(dob != null && !dob.isEmpty()) {
            Log.i(TAG, "initView: dob >>> " + dob);
            String[] newDob = dob.split("-");
            presenter.calculateAge(Integer.parseInt(newDob[0]), Integer.parseInt(newDob[1]) - 1, Integer.parseInt(newDob[2]));
        }
        // Passes the server's id, name, email and picture to FirebaseService each time the
        // settings load.
        FirebaseService fService = new FirebaseService(mActivity);
        fService.refreshFireBaseUser(userdata.getUser_id(), userdata.getUser_full_name(), userdata.getUser_email(),userdata.getProfile_pic());

        editName.setText(userdata.getUser_full_name());
        editEmail.setText(userdata.getUser_email());
        // Email, picture and name from the server are also written to the preferences.
        preferenceManager.setEmail(userdata.getUser_email());
        preferenceManager.setProfileImg(userdata.getProfile_pic());
        preferenceManager.setProfileName(userdata.getUser_full_name());

        String userState = userdata.getUser_state();
        String userCity = userdata.getUser_city();
        String userCountry = userdata.getUser_country();

        // Each location replaces its button label only when it is non-empty and not the literal
        // NA. Long values are shortened to 11 characters plus two dots, as in the spinner
        // listeners.
        if (!TextUtils.isEmpty(userState) && !userState.equals("NA")) {

            if(userState.length() > 12){
                userState = userState.substring(0, 11) + "..";
            }

            stateSpinnerBtn.setText(userState);
            preferenceManager.setStateName(userState);
        }

        if (!TextUtils.isEmpty(userCountry) && !userCountry.equals("NA")) {
            if(userCountry.length() > 12){
                userCountry = userCountry.substring(0, 11) + "..";
            }

            countrySpinnerBtn.setText(userCountry);
        }

        if (!TextUtils.isEmpty(userCity) && !userCity.equals("NA")) {

            if(userCity.length() > 12){
                userCity = userCity.substring(0, 11) + "..";
            }

            citySpinnerBtn.setText(userCity);
            preferenceManager.setCityName(userCity);
        }


        // Each flag turns its switch on only for Y; any other value turns it off.
        if (userdata.getGet_notifications().equals("Y")) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }

        if (userdata.getGet_emails().equals("Y")) {
            mailSwitch.setChecked(true);
        } else {
            mailSwitch.setChecked(false);
        }

        if (userdata.getSend_notifications().equals("Y")) {
            othersNotificationSwitch.setChecked(true);
        } else {
            othersNotificationSwitch.setChecked(false);
        }

        String status = userdata.getMaritalstatus();

        // The codes S, R and M map to labels. Any other code leaves the text view as it was.
        if (status.equals("S")) {
            txtMarital.setText("Single");
        } else if (status.equals("R")) {
            txtMarital.setText("In a relationship");
        } else if (status.equals("M")) {
            txtMarital.setText("Married");
        }

        // Checking the switch reveals the keyboard panel and opens the system input method
        // settings. Unchecking it does nothing.
        keyboardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    layoutTurnOnKeyboard.setVisibility(View.VISIBLE);

                    Intent callSettingIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);

                    startActivity(callSettingIntent);
                }
            }
        });

        btnTurnOnKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system input method picker so the user can switch the active keyboard.
                InputMethodManager imeManager = (InputMethodManager) mActivity.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imeManager.showInputMethodPicker();
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty password skips the length check and goes to validation. One to seven
                // characters shows an error and skips validation. Eight or more clears the error
                // and validates. Example: a 5-character password never reaches
                // onValidationSucceeded.
                String password = editPassword.getText().toString();

                if(TextUtils.isEmpty(password)){
                    editPassword.setError(null);
                    validator.validate();
                }else if(!TextUtils.isEmpty(password) && password.length() < 8){
                    editPassword.setError("Password should min 8 char.");
                }else{
                    editPassword.setError(null);
                    validator.validate();
                }

                Log.i("DevTag", "onClick: password length >>> " + password.length());
            }
        });


    }

    /**
     * The state and city callbacks replace their spinner's adapter and close the progress dialog
     * that was opened when the list was requested.
     */
    @Override
    public void getStates(List<FState> stateList) {
        ArrayAdapter<FState> adapter = new ArrayAdapter<FState>(mActivity, android.R.layout.simple_spinner_dropdown_item, stateList);
        stateName.setAdapter(adapter);
        onProgressDialogHide();
    }

    @Override
    public void getCityList(List<FData> cityList) {
        ArrayAdapter<FData> adapter = new ArrayAdapter<FData>(mActivity, android.R.layout.simple_spinner_dropdown_item, cityList);
        cityName.setAdapter(adapter);
        onProgressDialogHide();
    }

    /**
     * Opens the spinner right after filling it, so a single tap on the button both loads and shows
     * the countries.
     */
    @Override
    public void getCountryList(List<FData> countries) {


        ArrayAdapter<FData> adapter = new ArrayAdapter<FData>(mActivity, android.R.layout.simple_spinner_dropdown_item, countries);
        countryName.setAdapter(adapter);
        countryName.performClick();
        onProgressDialogHide();

    }

    @Override
    public void showAge(int age) {
        txtAge.setText(String.valueOf(age));
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        // Keeps the attached context. onCreateView and the other callbacks use it for dialogs,
        // preferences and host views.
        mActivity = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilds the preference manager from the stored context once the activity exists.
        preferenceManager = new PreferenceManager(mActivity);
    }


    /**
     * Choice 0 clears the label and stores null, choice 1 stores M, and any other choice stores F.
     */
    private void showSexDialog() {

        final CharSequence[] items = {
                "Select None",
                "Male", "Female"
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle("Pick an item");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    txtSex.setText("");
                    userSettingsData.setUser_sex(null);
                } else if (which == 1) {
                    txtSex.setText("Male");
                    userSettingsData.setUser_sex("M");
                } else {
                    txtSex.setText("Female");
                    userSettingsData.setUser_sex("F");
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a date picker that starts at today and is capped at the current time, so a future
     * birth date cannot be picked. The result arrives in onDateSet.
     */
    private void showCalendarAge() {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(mActivity, DatePickerDialog.THEME_HOLO_DARK, this, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The month arrives zero-based and is made one-based, and only the month is zero-padded.
     * Example: 7 March 1995 arrives as 1995, 2, 7 and is stored as 1995-03-7. calculateAge then
     * receives the one-based 3.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        month += 1;
        String newDob = "";
        if (month < 10) {
            newDob = year + "-" + "0" + month + "-" + day;
        } else {
            newDob = year + "-" + month + "-" + day;
        }

        userSettingsData.setUser_dob(newDob);
        presenter.calculateAge(year, month, day);
    }

    /**
     * Choices map in order to null, S, R and M. Any choice at position 3 or beyond stores M.
     */
    private void showMaritalDialog() {

        final CharSequence[] items = {
                "Select None",
                "Single",
                "In a relationship",
                "Married",
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Marital Status");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    txtMarital.setText("");
                    userSettingsData.setMaritalstatus(null);
                } else if (which == 1) {
                    txtMarital.setText("Single");
                    userSettingsData.setMaritalstatus("S");
                } else if (which == 2) {
                    txtMarital.setText("In a relationship");
                    userSettingsData.setMaritalstatus("R");
                } else {
                    txtMarital.setText("Married");
                    userSettingsData.setMaritalstatus("M");
                }

            }
        });
        builder.show();

    }

    /**
     * Runs only after the age passes its bounds. It writes the id, token, Y/N switch flags and
     * name into the collected object, then saves with profileSettingsData and true.
     */
    @Override
    public void onValidationSucceeded() {


        preferenceManager = new PreferenceManager(mActivity);
        int userid = preferenceManager.getUserId();
        String token = preferenceManager.getServerToken();

        String notification = "";
        String othersnotify = "";
        String email = "";

        if (notificationSwitch.isChecked()) {
            notification = "Y";
        } else {
            notification = "N";
        }

        if (othersNotificationSwitch.isChecked()) {
            othersnotify = "Y";
        } else {
            othersnotify = "N";
        }

        if (mailSwitch.isChecked()) {
            email = "Y";
        } else {
            email = "N";
        }

        userSettingsData.setGet_notifications(notification);
        userSettingsData.setGet_emails(email);

        userSettingsData.setUser_full_name(editName.getText().toString());
        userSettingsData.setUser_id(userid);
        userSettingsData.setSend_notifications(othersnotify);
        userSettingsData.setServer_token(token);

        // A non-empty password is encrypted with the resource key. An empty one leaves whatever
        // password value the object already holds.
        String password = editPassword.getText().toString();
        if(!TextUtils.isEmpty(password)){
            convertor = new Convertor();
            userSettingsData.setUser_password(convertor.encryptePassword(password, PUBLIC_KEY));
        }

        presenter.profileSettingsData(userSettingsData, true);

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its own view: an EditText gets an inline error, and any other view's
        // message is shown as a long toast.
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

}
