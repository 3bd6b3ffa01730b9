/*
 * Request body that names the caller by serverToken and userId, and the other party by
 * requesterId, written by Gson under the snake_case keys. An unset requesterId is null and is left
 * out under Gson's defaults. userId is an int, so it is always sent.
 */
package lantalio.bkl.com.connect.Model.profileCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Connectdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("requester_id")
    @Expose
    private Integer requesterId;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRequesterId(Integer requesterId) {
        this.requesterId = requesterId;
    }
}
