/*
 * Request body for the tag calls, filled through setters and written to JSON by Gson under the
 * @SerializedName keys. An unset profileId or tagId stays null, and Gson by default leaves null
 * fields out of the output. userId is an int, so it is always written, as 0 if never set.
 */
package lantalio.bkl.com.connect.Model.Tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tagdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("profile_id")
    @Expose
    private Integer profileId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;
    @SerializedName("tag_id")
    @Expose
    private Integer tagId;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }
}
