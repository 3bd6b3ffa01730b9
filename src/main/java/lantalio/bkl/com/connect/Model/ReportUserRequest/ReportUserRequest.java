/*
 * Wraps the report Userdata under a "userdata" key, which nests the JSON body.
 */
package lantalio.bkl.com.connect.Model.ReportUserRequest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportUserRequest {

    @SerializedName("userdata")
    @Expose
    private Userdata userdata;

    public void setUserdata(Userdata userdata) {
        this.userdata = userdata;
    }
}
