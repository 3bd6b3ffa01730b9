/*
 * Gson model of one month's group of photos in a server reply. Gson fills the fields from the JSON
 * keys named in @SerializedName, and the getters only read them back. A key missing from the JSON
 * leaves its field null, or 0 for year and photoCount.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Selfiedatum {

    @SerializedName("monthname")
    @Expose
    private String monthname;
    @SerializedName("year")
    @Expose
    private int year;
    @SerializedName("photo_count")
    @Expose
    private int photoCount;
    @SerializedName("sharable_link")
    @Expose
    private String sharableLink;
    @SerializedName("photos")
    @Expose
    private List<Photo> photos;

    public String getMonthname() {
        return monthname;
    }

    public int getYear() {
        return year;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public String getSharableLink() {
        return sharableLink;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
