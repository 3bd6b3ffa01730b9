/*
 * Holds one user's connect preferences for a request: five show_* visibility values, four social
 * profile handles, profession, mind status and radius scale, plus the server_token and user_id
 * that identify the sender. Every field is a plain getter and setter pair with no checks, so
 * whatever a caller sets is what the object carries. The snake_case field names are the same names
 * that Neighbour maps with @SerializedName, such as show_profile and cn_radius_scale.
 */
package lantalio.bkl.com.connect.Model;

public class ConnectSettings {

    /**
     * The show_* values are Strings, not booleans, and this class neither parses nor restricts
     * them, so their accepted values are decided by whoever reads them.
     */
    private String show_profile;
    private String show_interest;
    private String show_avatar;
    private String show_relationship;
    private String show_profession;
    private String facebook;
    private String twitter;
    /**
     * Keep the spelling linkdein as it stands, since it matches the linkdein key used in
     * Neighbour.
     */
    private String linkdein;
    private String instagram;
    /**
     * Both server_token and user_id stay null until their setters are called, because the class
     * only has the implicit no-argument constructor.
     */
    private String server_token;
    private Integer user_id;
    private String cn_profession;
    private String cn_mind_status;
    /**
     * Boxed Integer, so an unset radius stays null rather than 0, and unboxing it into an int
     * would throw NullPointerException.
     */
    private Integer cn_radius_scale;

    public String getServer_token() {
        return server_token;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getCn_profession() {
        return cn_profession;
    }

    public void setCn_profession(String cn_profession) {
        this.cn_profession = cn_profession;
    }

    public String getCn_mind_status() {
        return cn_mind_status;
    }

    public void setCn_mind_status(String cn_mind_status) {
        this.cn_mind_status = cn_mind_status;
    }

    public Integer getCn_radius_scale() {
        return cn_radius_scale;
    }

    public void setCn_radius_scale(Integer cn_radius_scale) {
        this.cn_radius_scale = cn_radius_scale;
    }

    public String getShow_profile() {
        return show_profile;
    }

    public void setShow_profile(String show_profile) {
        this.show_profile = show_profile;
    }

    public String getShow_interest() {
        return show_interest;
    }

    public void setShow_interest(String show_interest) {
        this.show_interest = show_interest;
    }

    public String getShow_avatar() {
        return show_avatar;
    }

    public void setShow_avatar(String show_avatar) {
        this.show_avatar = show_avatar;
    }

    public String getShow_relationship() {
        return show_relationship;
    }

    public void setShow_relationship(String show_relationship) {
        this.show_relationship = show_relationship;
    }

    public String getShow_profession() {
        return show_profession;
    }

    public void setShow_profession(String show_profession) {
        this.show_profession = show_profession;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkdein() {
        return linkdein;
    }

    public void setLinkdein(String linkdein) {
        this.linkdein = linkdein;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }
}
