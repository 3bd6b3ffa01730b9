/*
 * Second sign-up screen: it collects full name, birth date, gender, marital status, ethnicity and
 * an optional coordinate string, then hands them to the host through
 * OnSignUpStep2FragmentListener. onCreateView binds the views and wires the clicks. onResume
 * builds a presenter and asks it for ethnicities, while the view methods
 * onLoadingEthnicityFinished and showAge fill the spinner and the age field. A picked date is kept
 * in dob and passed to the presenter to work out the age, and the Next button checks name and age
 * before calling the host. Reading a location takes a runtime-permission round trip before
 * getLocation reads the last known fix.
 */
package lantalio.bkl.com.connect.Fragments.SignUp2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.Ethnicity;
import lantalio.bkl.com.connect.Model.UserData;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.activities.LoginActivity;

import java.util.Calendar;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SignUpStep2Fragment extends ParentFragment implements DatePickerDialog.OnDateSetListener,
        LocationListener, ISignUpStep2FragmentView, Validator.ValidationListener {

    // Layout
    @BindView(R.id.editFullName)
    @NotEmpty(message = "Please Enter Full Name.")
    EditText editFullName;
    @BindView(R.id.txtLocation)
    EditText txtLocation;
    @BindView(R.id.txtSex)
    TextView txtSex;
    @BindView(R.id.txtMarital)
    TextView txtMarital;
    @BindView(R.id.ethnicitySpinner)
    Spinner ethnicitySpinner;
    /**
     * Holds the age in whole years as digits, because Next parses it with Integer.valueOf, so it
     * must stay numeric or empty.
     */
    @BindView(R.id.txtAge)
    @NotEmpty(message = "Please enter age.")
    TextView txtAge;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnGetLocation)
    Button btnGetLocation;
    // Data
    String dob;
    /**
     * Non-null only after onResume, and onDateSet calls into it.
     */
    private SignUpStep2FragmentPresenter presenter;
    // Location
    public LocationManager locationManager;
    /**
     * Request code 99 tags the permission request so onRequestPermissionsResult can match the
     * answer to it.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    Validator validator;
    private DatePickerDialog datePickerDialog = null;
    /**
     * Registration object owned by LoginActivity; only its full name is read here, to prefill the
     * name field.
     */
    UserData registration;
    /**
     * Set in onAttachToContext from the host; the Next button and onValidationSucceeded both
     * report through it.
     */
    private OnSignUpStep2FragmentListener mCallback = null;

    /**
     * Host contract for this step's values: gender is M, F or empty, location is "lat , long" or
     * empty, and eth_id is 0 when no ethnicity is picked.
     */
    public interface OnSignUpStep2FragmentListener {
        public void onSignUpStep2NextAction(String name, String birth_date,
                                            String gender, String location, int eth_id,
                                            String marital_status);
    }

    public SignUpStep2Fragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, since all prefilled data comes from the host activity's registration in
     * initViews.
     */
    public static SignUpStep2Fragment newInstance() {
        return new SignUpStep2Fragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated on every resume, so each return to the screen reloads the ethnicity list into
        // the spinner.
        presenter = new SignUpStep2FragmentPresenter(this.getContext(), this);
        presenter.getEthnicity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_step2, container, false);
        // Binding must run before initViews, which dereferences the bound views, and before the
        // validator, which inspects the annotated fields.
        ButterKnife.bind(this, view);
        initViews();
        validator = new Validator(this);
        validator.setValidationListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registration made in getLocation, so the LocationManager stops
        // calling a fragment whose views are gone; the field is null if no location was ever
        // requested.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    // Initial Views
    private void initViews() {
        // The cast ties this fragment to LoginActivity as its host; any other activity fails here
        // with ClassCastException.
        registration = ((LoginActivity) getActivity()).registration;

        // Only a non-empty stored name is prefilled, so an empty value does not overwrite what the
        // layout shows.
        if (registration.getUser_full_name() != null
                && !registration.getUser_full_name().isEmpty()) {
            editFullName.setText(registration.getUser_full_name());
        }
        btnGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing, checkLocationPermission starts the request and
                // returns false, and the location is then read from onRequestPermissionsResult
                // instead.
                if (checkLocationPermission()) {
                    getLocation();
                }
            }
        });

        txtSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSexDialog();
            }
        });
        txtMarital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaritalDialog();
            }
        });

        txtAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarAge();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int idEthnicity = 0;
                Ethnicity ethnicity = (Ethnicity) ethnicitySpinner.getSelectedItem();
                // The spinner returns null before ethnicities load; both that case and the "Select
                // None" row with id 0 leave idEthnicity at 0.
                if (ethnicity != null) {
                    if (ethnicity.getEth_id() != 0) {
                        idEthnicity = ethnicity.getEth_id();
                    }
                }
                String name = editFullName.getText().toString();
                String latlong = txtLocation.getText().toString();
                String sex = txtSex.getText().toString();
                String marital = txtMarital.getText().toString();
                // The checks run in order and stop at the first failure: empty name, no age, then
                // age under 18. For example, age text "17" sets the error and makes no callback,
                // while "18" passes.
                if (name.isEmpty()) {
                    editFullName.setError("Please enter your full name.");
                    editFullName.requestFocus();
                } else if (txtAge.getText().toString().isEmpty()) {
                    txtAge.setError("Please select your date of birth.");
                    txtAge.requestFocus();
                } else if (Integer.valueOf(txtAge.getText().toString()) < 18) {
                    txtAge.setError("You must be 18 years or above to use this app.");
                    txtAge.requestFocus();
                } else {
                    // Marital status goes out as the label text ("Single", "In a relationship",
                    // "Married" or empty), unlike onValidationSucceeded, which sends a single
                    // letter.
                    mCallback.onSignUpStep2NextAction(name,
                            dob, sex, latlong, idEthnicity, marital);
                }
            }
        });
    }

    private void showSexDialog() {
        // Index 0 clears the field, so gender is sent as an empty string; indexes 1 and 2 store
        // the codes M and F.
        CharSequence items[] = new CharSequence[]{"Select None", "Male", "Female"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Gender");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    txtSex.setText("");
                } else if (which == 1) {
                    txtSex.setText("M");
                } else if (which == 2) {
                    txtSex.setText("F");
                }
            }
        });
        builder.show();
    }

    private void showMaritalDialog() {
        // Labels are stored exactly as shown, and index 0 clears the field.
        CharSequence maritalItems[] = new CharSequence[]{"Select None", "Single", "In a relationship", "Married"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Marital Status");
        builder.setItems(maritalItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    txtMarital.setText("");
                } else if (which == 1) {
                    txtMarital.setText("Single");
                } else if (which == 2) {
                    txtMarital.setText("In a relationship");
                } else if (which == 3) {
                    txtMarital.setText("Married");
                }
            }
        });
        builder.show();
    }

    // Show Date Picker for DOB
    private void showCalendarAge() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), R.style.CalendarDialogTheme,
                this, year, month, day);
        // Capping the picker at the current time keeps future birth dates from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // month starts from 0
        month = month + 1;
        // There is no zero padding: 5 March 2001 arrives as month 2, becomes 3, and dob is
        // "2001-3-5". The presenter also receives the 1-based month.
        this.dob = year + "-" + month + "-" + day;
        Log.i("SignUpStep2", "onDateSet:  Date >>>> " + dob);
        presenter.calculateAge(year, month, day);
    }

    // Check Location Permission
    public boolean checkLocationPermission() {
        // Returns true only when fine location is already granted. Otherwise it starts the
        // request, after an explanatory dialog if the system says one is due, and returns false;
        // the answer then arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                new AlertDialog.Builder(getActivity())
                        .setTitle("GoPolly")
                        .setMessage("We are going to get you position")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Calls the fragment's requestPermissions, not the activity's, so
                                // the result reaches this fragment's onRequestPermissionsResult.
                                requestPermissions(
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Re-checks the grant before calling getLocation; only the first result is
                    // examined, which matches the single permission requested.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        getLocation();
                    }
                }
            }

            // other 'case' lines to check for other
            // permissions this app might request.
        }
    }

    private void getLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Either fine or coarse permission lets the lookup run; with neither, nothing happens and
        // no message is shown.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Picks the best enabled provider at fine accuracy; getBestProvider with true returns
            // null when no provider is enabled.
            Criteria crit = new Criteria();
            crit.setAccuracy(Criteria.ACCURACY_FINE);
            String best = locationManager.getBestProvider(crit, true);
            // Updates at most every 1000 ms or 1 m go to this fragment until its view is destroyed,
            // but the text field is filled only from the last known location below. With location
            // switched off there is no provider, and so no location.
            if (best != null) locationManager.requestLocationUpdates(best, 1000, 1, this);

            // A last known fix may be missing, for example before any provider has produced one;
            // in that case the toast is shown and the field keeps its old text.
            Location location = best == null ? null : locationManager.getLastKnownLocation(best);
            if (location != null) {
                // The format is "lat , long", for example "12.5 , 77.25", and this text is what
                // Next sends as the location.
                txtLocation.setText(Double.toString(location.getLatitude()) + " , " + Double.toString(location.getLongitude()));
            } else {
                Toast.makeText(getActivity(), "Unable to locate!, Proceed you can update later", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Live updates reach this method but are ignored.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void showAge(int age) {
        // Under 18 shows the age with the error, so the Next check also stops on it.
        if (age < 18) {
            txtAge.setText(String.valueOf(age));
            txtAge.setError("Age should be at least 18 years");
            txtAge.requestFocus();
        } else {
            txtAge.setError(null);
            txtAge.setText(String.valueOf(age));
        }
    }

    @Override
    public void onLoadingEthnicityFinished(List<Ethnicity> items) {
        // A placeholder row with id 0 goes first, so the spinner starts on "Select None"; this
        // changes the passed list itself.
        Ethnicity blankObject = new Ethnicity();
        blankObject.setEth_id(0);
        blankObject.setName("Select None");
        items.add(0, blankObject);
        // The ArrayAdapter shows each item's toString text in the standard spinner layouts.
        ArrayAdapter dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ethnicitySpinner.setAdapter(dataAdapter);
    }

    @Override
    public void onValidationSucceeded() {
        int idEthnicity = 0;
        Ethnicity ethnicity = (Ethnicity) ethnicitySpinner.getSelectedItem();
        if (ethnicity.getEth_id() != 0) {
            idEthnicity = ethnicity.getEth_id();
        }
        String name = editFullName.getText().toString();
        String latlong = txtLocation.getText().toString();
        String sex = txtSex.getText().toString();
        String marital = txtMarital.getText().toString();
        String maritalStatus;
        // The marital label becomes a letter: Single becomes S, In a relationship becomes R, and
        // every other text, empty included, becomes M.
        if (marital.equals("Single")) {
            maritalStatus = "S";
        } else if (marital.equals("In a relationship")) {
            maritalStatus = "R";
        } else {
            maritalStatus = "M";
        }
        mCallback.onSignUpStep2NextAction(name,
                dob, sex, latlong, idEthnicity, maritalStatus);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText fields show the error inline; any other view, such as the age TextView, gets
        // one toast per error.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);

        try {
            // Fails fast with a clearer message when the host does not implement the listener.
            mCallback = (OnSignUpStep2FragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSignUpStep2FragmentListener");
        }
    }

}
