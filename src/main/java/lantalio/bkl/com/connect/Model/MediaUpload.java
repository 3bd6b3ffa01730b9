/*
 * Describes a media or note upload: id, token, type, timestamp string, caption, text, note type
 * and location as strings.
 */
package lantalio.bkl.com.connect.Model;

public class MediaUpload {

    private int id;
    private String server_token;
    /**
     * type and added_on are the only fields with getters; the rest can be set but not read back in
     * code.
     */
    private String type;
    private String added_on;
    private String caption;
    private String hottext;
    private String notetype;
    /**
     * Coordinates are strings, so any formatting happens before they are set.
     */
    private String latitude;
    private String longitude;

    public void setId(int id) {
        this.id = id;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setHottext(String hottext) {
        this.hottext = hottext;
    }

    public void setNotetype(String notetype) {
        this.notetype = notetype;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
