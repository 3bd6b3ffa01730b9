/*
 * Maps a response with an error code, an error message and a list of Favouritelist entries.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class FavouriteListResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;
    /**
     * A key missing from the JSON leaves the field null, so check before iterating.
     */
    @SerializedName("favouritelist")
    @Expose
    private List<Favouritelist> favouritelist;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public List<Favouritelist> getFavouritelist() {
        return favouritelist;
    }
}
