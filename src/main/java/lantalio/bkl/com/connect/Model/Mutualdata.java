/*
 * Holds the request body for a mutual-friends lookup: token, own user id and the profile to
 * compare against.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mutualdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    /**
     * Ids are strings here, so numbers must be converted before they are set.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("profile_id")
    @Expose
    private String profileId;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
