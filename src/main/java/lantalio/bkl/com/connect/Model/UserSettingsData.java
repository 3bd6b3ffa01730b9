/*
 * Plain holder of the fields on the user settings screen, with no serialization annotations, so a
 * field-based converter would key each value by its snake_case field name. user_id can be both
 * read and set. server_token and user_password have only setters, so they are filled in to be sent
 * and never read back here. user_email, profile_pic and cover_pic have only getters, so they come
 * only from a parsed reply. Every other field can be both read and set.
 */
package lantalio.bkl.com.connect.Model;

public class UserSettingsData {

    private int user_id;
    private String server_token;
    private String user_password;
    private String user_full_name;
    private String user_email;
    private String profile_pic;
    private String cover_pic;
    private String user_sex;
    private String user_dob;
    private String maritalstatus;
    /**
     * An Integer rather than UserData's int, so "not chosen" can stay null instead of becoming 0.
     */
    private Integer ethnicity;
    private String user_country;
    private String user_state;
    private String user_city;
    /**
     * The three notification and email options are kept as strings, not booleans, so the values
     * are passed through exactly as the server sends them.
     */
    private String get_notifications;
    private String get_emails;
    private String send_notifications;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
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

    public String getUser_email() {
        return user_email;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_dob() {
        return user_dob;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public Integer getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getUser_country() {
        return user_country;
    }

    public void setUser_country(String user_country) {
        this.user_country = user_country;
    }

    public String getUser_state() {
        return user_state;
    }

    public void setUser_state(String user_state) {
        this.user_state = user_state;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getGet_notifications() {
        return get_notifications;
    }

    public void setGet_notifications(String get_notifications) {
        this.get_notifications = get_notifications;
    }

    public String getGet_emails() {
        return get_emails;
    }

    public void setGet_emails(String get_emails) {
        this.get_emails = get_emails;
    }

    public String getSend_notifications() {
        return send_notifications;
    }

    public void setSend_notifications(String send_notifications) {
        this.send_notifications = send_notifications;
    }
}
