/*
 * Maps one media item from JSON: @SerializedName ties camelCase fields to snake_case keys such as
 * slm_id and media_url, and Serializable lets it travel through Java serialization. Photos holds
 * the same six values under snake_case field names with primitive ids.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Photo implements Serializable {
    /**
     * Boxed, so a missing id stays null instead of 0.
     */
    @SerializedName("slm_id")
    @Expose
    private Integer slmId;
    @SerializedName("album_id")
    @Expose
    private Integer albumId;
    @SerializedName("media_url")
    @Expose
    private String mediaUrl;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("media_caption")
    @Expose
    private String mediaCaption;
    /**
     * Primitive long, so a missing added_on reads 0, and the value is stored as received with no
     * unit conversion.
     */
    @SerializedName("added_on")
    @Expose
    private long addedOn;

    public Integer getSlmId() {
        return slmId;
    }

    public void setSlmId(Integer slmId) {
        this.slmId = slmId;
    }

    public Integer getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Integer albumId) {
        this.albumId = albumId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaCaption() {
        return mediaCaption;
    }

    public void setMediaCaption(String mediaCaption) {
        this.mediaCaption = mediaCaption;
    }

    public long getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(long addedOn) {
        this.addedOn = addedOn;
    }
}
