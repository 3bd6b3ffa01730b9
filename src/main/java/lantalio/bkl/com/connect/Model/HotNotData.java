/*
 * Holds one read-only post, with author id, name and picture, media type and URL, text and an
 * added_on value.
 */
package lantalio.bkl.com.connect.Model;

public class HotNotData {

    private int h_n_id;
    private int user_id;
    private String user_full_name;
    private String profile_pic;
    private String media_type;
    private String media_url;
    private String text;
    /**
     * A long, unlike the string timestamp in MediaUpload.
     */
    private long added_on;

    public int getH_n_id() {
        return h_n_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_full_name() {
        return user_full_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getText() {
        return text;
    }

    public long getAdded_on() {
        return added_on;
    }
}
