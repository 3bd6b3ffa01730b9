/*
 * Callback through which a friend-profile response reaches the view that shows it.
 */
package lantalio.bkl.com.connect.Fragments.settings.view;

import lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse.FriendsResponse;

public interface IFriendProfileView {
    void getFriendProfile(FriendsResponse friendsResponse);
}
