/*
 * Holds the request body for a profile card: session token, own user id as a string, and the
 * requested user's id as an int.
 */
package lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * A primitive, so it is sent as 0 when never set.
     */
    @SerializedName("requested_user")
    @Expose
    private int requestedUser;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestedUser(int requestedUser) {
        this.requestedUser = requestedUser;
    }
}
