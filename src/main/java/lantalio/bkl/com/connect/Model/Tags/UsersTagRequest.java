/*
 * Gson request body that wraps one Tagdata object under the JSON key "tagdata"; the add_tag and
 * remove_tag calls post it.
 */
package lantalio.bkl.com.connect.Model.Tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersTagRequest {
    @SerializedName("tagdata")
    @Expose
    private Tagdata tagdata;

    public Tagdata getTagdata() {
        return tagdata;
    }

    public void setTagdata(Tagdata tagdata) {
        this.tagdata = tagdata;
    }
}
