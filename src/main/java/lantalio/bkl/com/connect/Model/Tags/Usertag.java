/*
 * Gson model of one tag of a user, holding its id and name. tagId is an Integer, so a reply
 * without "tag_id" leaves it null rather than 0.
 */
package lantalio.bkl.com.connect.Model.Tags;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Usertag {

    @SerializedName("tag_id")
    @Expose
    private Integer tagId;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public Integer getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
