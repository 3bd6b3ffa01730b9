/*
 * Callbacks the settings service uses to drive the screen: showing and hiding progress, filling
 * location lists, and displaying saved settings and a computed age.
 */
package lantalio.bkl.com.connect.Fragments.settings.view;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.FData;
import lantalio.bkl.com.connect.Model.FState;

import java.util.List;

public interface ISettingsFragment {
    void initView(APIResponse apiResponse);
    void onProgressDialogShow();
    void onProgressDialogHide();
    void getCountryList(List<FData> countryList);
    void getStates(List<FState> stateList);
    void getCityList(List<FData> cityList);
    void showAge(int age);
}
