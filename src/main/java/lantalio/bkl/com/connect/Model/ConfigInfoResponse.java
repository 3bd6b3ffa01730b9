/*
 * Maps a response JSON with "err_code" and "configdata" keys onto read-only fields.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigInfoResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("configdata")
    @Expose
    private Configdata configdata;

    public String getErrCode() {
        return errCode;
    }

    public Configdata getConfigdata() {
        return configdata;
    }
}
