/*
 * Gson model of the reply to a like or unlike call: the error code and message, plus likestatus.
 * likestatus is an Integer, so a reply without "likestatus" leaves it null rather than 0.
 */
package lantalio.bkl.com.connect.Model.profileCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileLikeResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;
    @SerializedName("likestatus")
    @Expose
    private Integer likestatus;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public Integer getLikestatus() {
        return likestatus;
    }
}
