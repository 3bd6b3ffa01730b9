/*
 * Holds one tag's id and name and can be passed through Java serialization.
 */
package lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TagList implements Serializable {

    private Integer tag_id;
    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public Integer getTag_id() {
        return tag_id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
