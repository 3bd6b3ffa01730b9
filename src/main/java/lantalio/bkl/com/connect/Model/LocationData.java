/*
 * Sends a user's position as one user_latlong string together with the user_id and server_token.
 * The string is stored as given and is not parsed or checked here, and user_id is an int that
 * reads 0 until set.
 */
package lantalio.bkl.com.connect.Model;

public class LocationData {

    private int user_id;
    private String user_latlong;
    private String server_token;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_latlong() {
        return user_latlong;
    }

    public void setUser_latlong(String user_latlong) {
        this.user_latlong = user_latlong;
    }

    public String getServer_token() {
        return server_token;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }
}
