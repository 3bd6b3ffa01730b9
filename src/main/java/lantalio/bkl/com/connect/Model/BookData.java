/*
 * Holds a write-only request payload: a session token, user and profile ids, text and a media URL.
 */
package lantalio.bkl.com.connect.Model;

public class BookData {

    /**
     * There are setters and no getters, so values leave the object only through reflection, such
     * as a serializer.
     */
    private String server_token;
    private int user_id;
    /**
     * The boxed fields stay null until set, while user_id defaults to 0.
     */
    private Integer slm_id;
    private String text;
    private String media_url;
    private Integer profile_id;

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setSlm_id(Integer slm_id) {
        this.slm_id = slm_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setProfile_id(Integer profile_id) {
        this.profile_id = profile_id;
    }
}
