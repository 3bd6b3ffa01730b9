/*
 * Callbacks for a group screen: progress dialog toggles, group list and member results, actions on
 * a single group (join with its members, edit, open its chat, image or map, delete), and success
 * notices after a group is deleted, updated or created.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.Model.Neighbour;

import java.util.List;

public interface IGroupView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onGroupListResponseReceived(APIResponse apiResponse);

    void onGroupMembersResponseReceived(List<Neighbour> neighbourList, String type);

    void onJoinGroupButtonClick(List<Integer> members, ConnectGroups connectGroup);

    void onGroupEditButtonClick(ConnectGroups connectGroup);

    void navigateToGropChat(ConnectGroups connectGroup);

    void onGroupImageIconOrMapClick(int groupId, String type);

    void onGroupDeletedSuccessfully();

    void onDeleteGroupButtonClick(int connectGroupId);

    void onGroupUpdatedSuccessfully();

    void onGroupCreateSuccessfully();

}
