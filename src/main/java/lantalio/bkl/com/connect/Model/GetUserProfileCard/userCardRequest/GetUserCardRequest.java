/*
 * Wraps a Userdata under the "userdata" key, so the JSON body is nested one level.
 */
package lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserCardRequest {

    @SerializedName("userdata")
    @Expose
    private Userdata userdata;

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }
}
