/*
 * Gson request body that pairs connect data and profile data under the JSON keys "connectdata" and
 * "profiledata". The like/unlike, remove-connection, favourite and favourite-list calls all post
 * it.
 */
package lantalio.bkl.com.connect.Model.profileCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRequest {
    @SerializedName("connectdata")
    @Expose
    private Connectdata connectdata;
    /**
     * The Java field name differs in case from its JSON key; Gson matches on the annotation value,
     * not the field name.
     */
    @SerializedName("profiledata")
    @Expose
    private ProfileData profileData;

    public Connectdata getConnectdata() {
        return connectdata;
    }

    public void setConnectdata(Connectdata connectdata) {
        this.connectdata = connectdata;
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }
}
