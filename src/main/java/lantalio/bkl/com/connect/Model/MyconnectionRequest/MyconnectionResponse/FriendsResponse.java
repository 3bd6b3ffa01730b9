/*
 * Maps a friends-list response made of an error code, an error message and UserData items under
 * "myfriends".
 */
package lantalio.bkl.com.connect.Model.MyconnectionRequest.MyconnectionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import lantalio.bkl.com.connect.Model.UserData;
import java.util.List;

public class FriendsResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;
    /**
     * Left null when the response has no "myfriends" key, so callers check before use.
     */
    @SerializedName("myfriends")
    @Expose
    private List<UserData> myfriends;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public List<UserData> getMyfriends() {
        return myfriends;
    }
}
