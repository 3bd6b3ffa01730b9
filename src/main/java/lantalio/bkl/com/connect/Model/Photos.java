/*
 * Holds the same six media values as Photo but names its fields after the snake_case keys
 * directly, with no annotations. Its ids are int, so an unset slm_id or album_id reads 0 rather
 * than null.
 */
package lantalio.bkl.com.connect.Model;

public class Photos {

    private int slm_id;
    private int album_id;

    private String media_url;
    private String media_type;
    private String media_caption;
    /**
     * Stored as a long that stays 0 until set, and neither the getter nor the setter converts it.
     */
    private long added_on;

    public int getSlm_id() {
        return slm_id;
    }

    public void setSlm_id(int slm_id) {
        this.slm_id = slm_id;
    }

    public int getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMedia_type() {
        return media_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public String getMedia_caption() {
        return media_caption;
    }

    public void setMedia_caption(String media_caption) {
        this.media_caption = media_caption;
    }

    public long getAdded_on() {
        return added_on;
    }

    public void setAdded_on(long added_on) {
        this.added_on = added_on;
    }
}
