/*
 * Callbacks a presenter uses to drive a filter screen: progress dialog toggles, loaded
 * ethnicities, filtered neighbours, tag lists and a group update's success.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

import lantalio.bkl.com.connect.Model.Ethnicity;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.Model.Tags.Usertag;

import java.util.List;

public interface IFilterView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onLoadingEthnicityFinished(List<Ethnicity> ethnicities);

    void FilteredUserResponseReceived(List<Neighbour> neighbourList);

    void getTagList(List<Usertag> tagList);

    void onGroupUpdateSuccess();
}
