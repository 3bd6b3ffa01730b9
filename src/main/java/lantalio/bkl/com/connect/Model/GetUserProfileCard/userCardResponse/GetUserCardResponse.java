/*
 * Maps a response with an err_code string and a nested userdata object.
 */
package lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserCardResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("userdata")
    @Expose
    private Userdata userdata;

    /**
     * The code is returned as a raw string; any comparison happens in the caller.
     */
    public String getErrCode() {
        return errCode;
    }

    public Userdata getUserdata() {
        return userdata;
    }
}
