/*
 * Wraps one Mutualdata under the JSON key mutualdata; @Expose only matters when Gson is set to
 * skip fields that lack it.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MutualFriendsRequest {

    @SerializedName("mutualdata")
    @Expose
    private Mutualdata mutualdata;

    public Mutualdata getMutualdata() {
        return mutualdata;
    }

    public void setMutualdata(Mutualdata mutualdata) {
        this.mutualdata = mutualdata;
    }

}
