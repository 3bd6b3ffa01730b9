/*
 * Describes another user as read from JSON, with profile details, visibility settings, social
 * handles, location and distance, like and friend status, mutual friend count, report status, tags
 * and picture URLs. Each field is tied to a snake_case JSON key by @SerializedName, so Gson fills
 * it by that key and the Java name can differ. Every numeric field is boxed, so any key missing
 * from a reply leaves null, and flags such as is_liked are Strings. Serializable lets a Neighbour
 * pass through Java serialization, which requires the tag list elements to be serializable as
 * well.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse.TagList;

import java.io.Serializable;
import java.util.List;

public class Neighbour implements Serializable {

    /**
     * Boxed Integer, so a reply without user_id leaves null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_full_name")
    @Expose
    private String userFullName;
    @SerializedName("user_sex")
    @Expose
    private String userSex;
    @SerializedName("user_dob")
    @Expose
    private String userDob;
    /**
     * Age arrives as its own key next to user_dob; nothing here derives one from the other, so the
     * two can disagree.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("maritalstatus")
    @Expose
    private String maritalstatus;
    /**
     * interests arrive as one String, not as a list of Interest objects, and any splitting is left
     * to the reader.
     */
    @SerializedName("interests")
    @Expose
    private String interests;
    @SerializedName("cn_profession")
    @Expose
    private String cnProfession;
    @SerializedName("cn_mind_status")
    @Expose
    private String cnMindStatus;
    @SerializedName("cn_radius_scale")
    @Expose
    private Integer cnRadiusScale;
    /**
     * These show_* and cn_* keys use the same names as the fields of ConnectSettings.
     */
    @SerializedName("show_profession")
    @Expose
    private String showProfession;
    @SerializedName("show_profile")
    @Expose
    private String showProfile;
    @SerializedName("show_interest")
    @Expose
    private String showInterest;
    @SerializedName("show_avatar")
    @Expose
    private String showAvatar;
    @SerializedName("show_relationship")
    @Expose
    private String showRelationship;
    /**
     * Counts are boxed Integers and stay null, not 0, when the reply omits them.
     */
    @SerializedName("totalconnections")
    @Expose
    private Integer totalConnections;
    @SerializedName("totallikes")
    @Expose
    private Integer totallikes;
    /**
     * is_liked, is_favourite, is_friend and is_connect are Strings, so compare their text, since
     * no boolean parsing happens here.
     */
    @SerializedName("is_liked")
    @Expose
    private String isLiked;
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("linkdein")
    @Expose
    private String linkdein;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    /**
     * Location stays one latlong String; this class neither parses it nor computes distance from
     * it.
     */
    @SerializedName("user_latlong")
    @Expose
    private String userLatlong;
    /**
     * distance is read from the reply as a Double rather than computed from user_latlong.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("cover_pic")
    @Expose
    private String coverPic;
    @SerializedName("is_friend")
    @Expose
    private String isFriend;
    @SerializedName("is_connect")
    @Expose
    private String isConnect;
    /**
     * hasmutualfriends is a String flag and mutualfriends a separate count, and nothing here keeps
     * the two consistent.
     */
    @SerializedName("hasmutualfriends")
    @Expose
    private String hasMutualFriends;
    @SerializedName("mutualfriends")
    @Expose
    private Integer mutualfriends;
    @SerializedName("isuseralredayreported")
    @Expose
    private String isUserAlreadyReported;
    @SerializedName("ethnicity")
    @Expose
    private String ethnicity;

    /**
     * Explicitly null, the same as the default, so a reply without taglist leaves it null rather
     * than empty, and callers must check before iterating.
     */
    @SerializedName("taglist")
    @Expose
    private List<TagList> tagList = null;

    /**
     * thumb_profile_pic lands in thumbPic, a field name that does not echo its key.
     */
    @SerializedName("thumb_profile_pic")
    @Expose
    private String thumbPic;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserDob() {
        return userDob;
    }

    public void setUserDob(String userDob) {
        this.userDob = userDob;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getCnProfession() {
        return cnProfession;
    }

    public void setCnProfession(String cnProfession) {
        this.cnProfession = cnProfession;
    }

    public String getCnMindStatus() {
        return cnMindStatus;
    }

    public void setCnMindStatus(String cnMindStatus) {
        this.cnMindStatus = cnMindStatus;
    }

    public Integer getCnRadiusScale() {
        return cnRadiusScale;
    }

    public void setCnRadiusScale(Integer cnRadiusScale) {
        this.cnRadiusScale = cnRadiusScale;
    }

    public String getShowProfession() {
        return showProfession;
    }

    public void setShowProfession(String showProfession) {
        this.showProfession = showProfession;
    }

    public String getShowProfile() {
        return showProfile;
    }

    public void setShowProfile(String showProfile) {
        this.showProfile = showProfile;
    }

    public String getShowInterest() {
        return showInterest;
    }

    public void setShowInterest(String showInterest) {
        this.showInterest = showInterest;
    }

    public String getShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(String showAvatar) {
        this.showAvatar = showAvatar;
    }

    public String getShowRelationship() {
        return showRelationship;
    }

    public void setShowRelationship(String showRelationship) {
        this.showRelationship = showRelationship;
    }

    public Integer getTotalConnections() {
        return totalConnections;
    }

    public void setTotalConnections(Integer totalConnections) {
        this.totalConnections = totalConnections;
    }

    public Integer getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(Integer totallikes) {
        this.totallikes = totallikes;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLinkdein() {
        return linkdein;
    }

    public void setLinkdein(String linkdein) {
        this.linkdein = linkdein;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getUserLatlong() {
        return userLatlong;
    }

    public void setUserLatlong(String userLatlong) {
        this.userLatlong = userLatlong;
    }

    /**
     * May return null when the reply has no distance, and unboxing it into a double then throws.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(String isConnect) {
        this.isConnect = isConnect;
    }

    public String getHasMutualFriends() {
        return hasMutualFriends;
    }

    public void setHasMutualFriends(String hasMutualFriends) {
        this.hasMutualFriends = hasMutualFriends;
    }

    /**
     * The getter and setter say MutualFriends but the field is mutualfriends; Gson reads and
     * writes the field, so the key stays mutualfriends.
     */
    public Integer getMutualFriends() {
        return mutualfriends;
    }

    public void setMutualFriends(Integer mutualFriends) {
        this.mutualfriends = mutualFriends;
    }

    public String getIsUserAlreadyReported() {
        return isUserAlreadyReported;
    }

    /**
     * The parameter keeps the key's spelling and is stored in isUserAlreadyReported unchanged.
     */
    public void setIsUserAlreadyReported(String isuseralredayreported) {
        this.isUserAlreadyReported = isuseralredayreported;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }

    public String getThumbPic() {
        return  thumbPic;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }
}
