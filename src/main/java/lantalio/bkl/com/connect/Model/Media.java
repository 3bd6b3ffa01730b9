/*
 * Pairs a poll media URL with its media type, both plain Strings stored without checks, and either
 * stays null until set.
 */
package lantalio.bkl.com.connect.Model;

public class Media {
    private String poll_media_url;
    private String poll_media_type;

    public String getPoll_media_type() {
        return poll_media_type;
    }

    public void setPoll_media_type(String poll_media_type) {
        this.poll_media_type = poll_media_type;
    }

    public String getPoll_media_url() {
        return poll_media_url;
    }

    public void setPoll_media_url(String poll_media_url) {
        this.poll_media_url = poll_media_url;
    }
}
