/*
 * Declares the callbacks a host activity offers to the screens inside it. These cover showing and
 * hiding a progress dialog, moving to the map, payment, hot notes, neighbour, group chat, shake
 * group and settings screens, and loading a profile card. The profile card is split in two calls:
 * getUserProfileCard takes only a user id, and showUserProfileCard takes a finished
 * GetUserCardResponse. Most navigation calls that target a person take an int user id, while group
 * chat takes a whole ConnectGroups object.
 */
package lantalio.bkl.com.connect.Common;

import lantalio.bkl.com.connect.Model.ConnectGroups;
import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.GetUserCardResponse;

public interface IMainActivity {

    public void onProgressDialogShow();

    public void onProgressDialogHide();

    public void navigateToMap();

    public void navigateToUsersSelfieBookFragment(int userId);

    public void getUserProfileCard(int userId);

    public void showUserProfileCard(GetUserCardResponse userCardResponse);

    public void onNeighbourChatIconClicked(int userId);

    public void navigateToUpgradeScreen(String upgradeSelection);

    public void currentFragment(String upgradeSelection);

    public void onSharedFriendsIconClicked(int userId);

    public void navigateToPaymentFragment(String number);

    public void navigateToHotNotesFragment();

    public void navigateToNeighbourPage();

    public void navigateToGroupChatBox(ConnectGroups group);

    public void navigateToShakeGroupFragment();

    public void navigateToConnectSettings();
}
