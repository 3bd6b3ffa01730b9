/*
 * Maps a response carrying an error code and a list of Mutualfriend entries under "mutualfriends".
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MutualFriendsResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    /**
     * The list stays null when the key is missing from the JSON.
     */
    @SerializedName("mutualfriends")
    @Expose
    private List<Mutualfriend> mutualfriends;

    public String getErrCode() {
        return errCode;
    }

    public List<Mutualfriend> getMutualfriends() {
        return mutualfriends;
    }
}
