/*
 * Request body for a call about one profile: serverToken and userId identify the caller, and
 * profileId names the profile. An unset profileId is null and is dropped by Gson's default
 * serialization, while userId is always written.
 */
package lantalio.bkl.com.connect.Model.profileCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("profile_id")
    @Expose
    private Integer profileId;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
