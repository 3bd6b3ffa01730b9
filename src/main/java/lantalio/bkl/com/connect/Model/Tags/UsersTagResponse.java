/*
 * Gson model of a tag call's reply. Only the error code and message are read, both as strings, and
 * each is null when the reply lacks its key.
 */
package lantalio.bkl.com.connect.Model.Tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersTagResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
