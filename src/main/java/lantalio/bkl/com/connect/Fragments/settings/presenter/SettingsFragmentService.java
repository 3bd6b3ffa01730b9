/*
 * Backs the settings screen: it saves user settings through a Retrofit call, loads country, state
 * and city lists from a Firebase database, and works out an age from a birth date. Every result
 * goes back through the ISettingsFragment callbacks rather than being returned. The Retrofit
 * service, Firebase handler and preference manager are all built once in the constructor from the
 * same context. A state lookup takes a country id, and a city lookup takes a state id.
 */
package lantalio.bkl.com.connect.Fragments.settings.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseHandler;
import lantalio.bkl.com.connect.Fragments.settings.view.ISettingsFragment;
import lantalio.bkl.com.connect.Interceptors.NoConnectivityException;
import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.FData;
import lantalio.bkl.com.connect.Model.FState;
import lantalio.bkl.com.connect.Model.RequestObject;
import lantalio.bkl.com.connect.Model.UserSettingsData;
import lantalio.bkl.com.connect.Retrofit.ApiClient;
import lantalio.bkl.com.connect.Retrofit.RetrofitService;
import lantalio.bkl.com.connect.Util.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragmentService {

    private Context mContext = null;
    private ISettingsFragment view = null;
    RetrofitService apiService = null;
    FirebaseHandler firebaseHandler = null;
    PreferenceManager preferenceManager= null;
    public SettingsFragmentService(Context context, ISettingsFragment view) {
        mContext = context;
        this.view = view;
        apiService =
                ApiClient.getClient(context).create(RetrofitService.class);
        firebaseHandler = new FirebaseHandler(mContext);
        preferenceManager = new PreferenceManager(context);
    }

    /**
     * Wraps the settings in a RequestObject and sends them asynchronously. The progress dialog
     * shown here is hidden in both onResponse and onFailure, so every finished call dismisses it.
     * showToast only controls the success message; initView receives the server reply on success
     * either way.
     */
    public void profileSettingsData(final UserSettingsData userSettingsData, final boolean showToast) {

        view.onProgressDialogShow();

        RequestObject requestObject = new RequestObject();
        requestObject.setUsersettingsdata(userSettingsData);
        final Gson gson = new Gson();
        Log.i("rockstar", "Req>>>>>>>>>>" + gson.toJson(requestObject));
        Call<APIResponse> resultCall = apiService.setUserSettings(requestObject);

        resultCall.enqueue(new Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {

                view.onProgressDialogHide();
                // body() is null for non-2xx responses, so it is only used inside the success
                // branch; an error reply is only logged and the view is not updated.
                APIResponse apiResponse = response.body();
                if (response.isSuccessful()) {

                    if (showToast) {
                        Toast.makeText(mContext, "Setting saved successfully. ", Toast.LENGTH_SHORT).show();
                    }
                    view.initView(apiResponse);
                    Log.i("rockstar", "Response>>>" + gson.toJson(apiResponse));
                } else {
                    try {
                        Log.i("akshay",response.errorBody().string());

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                view.onProgressDialogHide();
                // Only a NoConnectivityException shows the no-network dialog; any other failure
                // just hides the progress dialog.
                if (t instanceof NoConnectivityException) {
                    // network unavailable
                    NetworkUtil.ShowNoConnectivityDialog(mContext);

                }
            }
        });
    }


    public void getCountryList() {
        view.onProgressDialogShow();
        final DatabaseReference mCountryRef = firebaseHandler.getCountryDatabaseReference();
        // addValueEventListener stays registered, so onDataChange runs on the first load and again
        // on every later change, each time handing the view a freshly built list.
        mCountryRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                List<FData> countryList = new ArrayList<FData>();
                // A placeholder with a null id and the name Select goes at index 0, so real
                // countries start at index 1. The state and city lists get no such entry.
                FData data = new FData();
                data.setId(null);
                data.setName("Select");
                countryList.add(0,data);
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FData country = snapshot.getValue(FData.class);
                    countryList.add(country);
                }
                view.getCountryList(countryList);
            }
            @Override
            public void onCancelled(final DatabaseError databaseError) {
                view.onProgressDialogHide();
            }
        });
    }

    public void getStateList(String countryId){
        final DatabaseReference mCountryRef = firebaseHandler.getCountryDatabaseReference();
        // The id is parsed and reduced by one to form the child key: id "3" reads child "2" and
        // its states. A non-numeric or null id, such as the Select placeholder's, makes
        // Integer.parseInt throw NumberFormatException.
        mCountryRef.child(String.valueOf(Integer.parseInt(countryId)-1)).child("states").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                List<FState> stateList = new ArrayList<FState>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FState state = snapshot.getValue(FState.class);
                    stateList.add(state);
                }

                view.getStates(stateList);
            }
            @Override
            public void onCancelled(final DatabaseError databaseError) {}
        });
    }

    public void getCityList(String stateId){
        final DatabaseReference mStateRef = firebaseHandler.getStateDatabaseReference();
        // Cities are read from the state reference, not nested under a country, using the same
        // minus-one key: state id "12" reads child "11" and its cities.
        mStateRef.child(String.valueOf(Integer.parseInt(stateId)-1)).child("cities").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                List<FData> cityList = new ArrayList<FData>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    FData city = snapshot.getValue(FData.class);
                    cityList.add(city);
                }
                view.getCityList(cityList);
            }
            @Override
            public void onCancelled(final DatabaseError databaseError) {}
        });
    }


    /**
     * mMonth is zero-based, as Calendar expects (0 is January). The year difference drops by one
     * when today's day of the year is still before the birth's. For example, a birth on day 200 of
     * 2000 checked on day 150 of 2024 gives 24 - 1 = 23.
     */
    public void calculateAge(int mYear, int mMonth, int mDay) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(mYear,mMonth,mDay);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        view.showAge(age);
    }

}
