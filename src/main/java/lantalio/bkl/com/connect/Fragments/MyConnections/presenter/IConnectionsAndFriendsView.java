/*
 * Callbacks a screen implements to receive a friends list, handle a friend's removal, and show or
 * hide a progress dialog.
 */
package lantalio.bkl.com.connect.Fragments.MyConnections.presenter;

import lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse.FriendsResponse;

public interface IConnectionsAndFriendsView {
    void myConnectionsResponseReceived(FriendsResponse fResponse);
    void removeFriend(int requesteeId);
    void onProgressDialogShow();
    void onProgressDialogHide();
}
