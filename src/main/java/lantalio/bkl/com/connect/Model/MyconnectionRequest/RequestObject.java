/*
 * Wraps a single FriendData so that it nests as one object named frienddata when the wrapper is
 * serialized.
 */
package lantalio.bkl.com.connect.Model.MyconnectionRequest;

public class RequestObject {
    private FriendData frienddata;

    public FriendData getFrienddata() {
        return frienddata;
    }

    public void setFrienddata(FriendData frienddata) {
        this.frienddata = frienddata;
    }
}
