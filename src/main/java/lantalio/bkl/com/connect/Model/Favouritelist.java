/*
 * Maps one favourites entry: user id, profile picture, full name, email and sex, each from its
 * JSON key.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favouritelist {

    /**
     * userId is boxed, so it stays null when the JSON omits it.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("user_full_name")
    @Expose
    private String userFullName;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_sex")
    @Expose
    private String userSex;

    public Integer getUserId() {
        return userId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserSex() {
        return userSex;
    }
}
