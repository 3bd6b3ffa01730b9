/*
 * Carries a notes request: token, user, location strings and a list of note ids.
 */
package lantalio.bkl.com.connect.Model;

import java.util.List;

public class NoteData {

    private String server_token;
    /**
     * A primitive, so it is sent as 0 when never set.
     */
    private int user_id;
    private String latitude;
    private String longitude;
    /**
     * A list, so several note ids are sent in one request.
     */
    private List<Integer> note_id;

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNote_id(List<Integer> note_id) {
        this.note_id = note_id;
    }
}
