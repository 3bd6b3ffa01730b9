/*
 * Plain holder of a user's account and profile fields, with no serialization annotations, so a
 * field-based converter such as Gson would use each snake_case field name as its key. user_id and
 * server_token have getters but no setters, so they only get values by being read into an
 * instance. user_password, connect_token, ethnicity, maritalstatus, user_dob, user_sex,
 * user_latlong and interests can only be set. The remaining fields can be both set and read.
 */
package lantalio.bkl.com.connect.Model;

import java.util.List;

public class UserData {

    private int user_id;
    private String server_token;
    private String user_email;
    private String user_password;
    private String user_full_name;
    private String profile_pic;
    private String fb_id;
    private String google_id;
    private String connect_token;
    /**
     * Primitive int, so an unset ethnicity is 0, not absent. UserSettingsData holds the same value
     * as a nullable Integer.
     */
    private int ethnicity;
    private String maritalstatus;
    private String user_dob;
    private String user_sex;
    private String user_latlong;
    /**
     * The list is stored as given, so later changes the caller makes to it show through this
     * object.
     */
    private List<Interest> interests;

    public int getUser_id() {
        return user_id;
    }

    public String getServer_token() {
        return server_token;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_full_name() {
        return user_full_name;
    }

    public void setUser_full_name(String user_full_name) {
        this.user_full_name = user_full_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getFb_id() {
        return fb_id;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public void setConnect_token(String connect_token) {
        this.connect_token = connect_token;
    }

    public void setEthnicity(int ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setUser_latlong(String user_latlong) {
        this.user_latlong = user_latlong;
    }

    public void setInterests(List<Interest> interests) {
        this.interests = interests;
    }
}
