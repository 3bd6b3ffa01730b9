/*
 * Holds login credentials: an email and password, plus optional ids for other sign-in methods and
 * a token.
 */
package lantalio.bkl.com.connect.Model;

public class LoginData {

    /**
     * There are setters only, so the values are read back only through reflection, such as a
     * serializer.
     */
    private String user_email;
    private String user_password;
    private String connect_token;
    private String fb_id;
    private String google_id;

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public void setConnect_token(String connect_token) {
        this.connect_token = connect_token;
    }

    public void setFb_id(String fb_id) {
        this.fb_id = fb_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }
}
