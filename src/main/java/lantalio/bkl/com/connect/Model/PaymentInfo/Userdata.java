/*
 * Holds a token and user id as strings for a payment-info request.
 */
package lantalio.bkl.com.connect.Model.PaymentInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Userdata {

    @SerializedName("server_token")
    @Expose
    private String serverToken;
    /**
     * The user id is a string here, though other models use an int.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
