/*
 * Gson model of the reply to a favourite call: the error code and message as strings, plus the
 * resulting favourite value. favourite is an Integer, so it stays null rather than 0 when the
 * reply lacks that key.
 */
package lantalio.bkl.com.connect.Model.profileCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;
    @SerializedName("favourite")
    @Expose
    private Integer favourite;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public Integer getFavourite() {
        return favourite;
    }
}
