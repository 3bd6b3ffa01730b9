/*
 * Callbacks a mutual-friends presenter uses to drive its view: show or hide progress, report that
 * none were found, or show the results.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends.presenter;

import lantalio.bkl.com.connect.Model.MutualFriendsResponse;

public interface IMututalFriendsView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void noMutualFriendsFound();

    void showMutualFriendsList(MutualFriendsResponse mutualFriendsResponse);
}
