/*
 * Holds one user's profile card as decoded from a JSON response: Gson matches each field to the
 * key named in its @SerializedName, so the Java names can differ from the wire names. Identity,
 * demographic, social-link and relationship fields are read back through plain getters and
 * setters, with no checks or conversions between them. The nested taglist array becomes a list of
 * TagList objects.
 */
package lantalio.bkl.com.connect.Model.GetUserProfileCard.userCardResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Userdata {

    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_full_name")
    @Expose
    private String userFullName;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("user_sex")
    @Expose
    private String userSex;
    @SerializedName("maritalstatus")
    @Expose
    private String maritalstatus;
    @SerializedName("ethnicity")
    @Expose
    private String ethnicity;
    /**
     * The birth date stays as raw text in whatever format the server sends; nothing here parses it
     * or relates it to age.
     */
    @SerializedName("user_dob")
    @Expose
    private String userDob;
    /**
     * Counts are boxed Integers, so a missing or null key leaves them null, and unboxing one into
     * an int would then throw a NullPointerException.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("totalconnections")
    @Expose
    private Integer totalconnections;
    @SerializedName("totallikes")
    @Expose
    private Integer totallikes;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("cn_profession")
    @Expose
    private String cnProfession;
    @SerializedName("cn_mind_status")
    @Expose
    private String cnMindStatus;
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
    @SerializedName("interests")
    @Expose
    private String interests;
    /**
     * This value and the is_liked, is_favourite and connected values are Strings, not booleans, so
     * callers must compare their text.
     */
    @SerializedName("hasmutualfriends")
    @Expose
    private String hasMutualFriends;
    /**
     * Unlike the other counts this is a primitive int, so a missing key leaves it at 0 rather than
     * null, and 0 cannot be told apart from an absent value.
     */
    @SerializedName("mutualfriends")
    @Expose
    private int mutualFriends;
    @SerializedName("is_liked")
    @Expose
    private String isLiked;
    @SerializedName("is_favourite")
    @Expose
    private String isFavourite;
    /**
     * The wire key is connected while the Java name carries an is prefix, so renaming the field is
     * harmless but changing this annotation changes the JSON key.
     */
    @SerializedName("connected")
    @Expose
    private String isConnected;
    /**
     * Stays null when the response has no taglist key, so callers should check for null before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("taglist")
    @Expose
    private List<TagList> tagList = null;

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

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(String maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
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

    public Integer getTotalconnections() {
        return totalconnections;
    }

    public void setTotalconnections(Integer totalconnections) {
        this.totalconnections = totalconnections;
    }

    public Integer getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(Integer totallikes) {
        this.totallikes = totallikes;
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

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getHasMutualFriends() {
        return hasMutualFriends;
    }

    public void setHasMutualFriends(String hasMutualFriends) {
        this.hasMutualFriends = hasMutualFriends;
    }

    public int getMutualFriends() {
        return mutualFriends;
    }

    public void setMutualFriends(int mutualFriends) {
        this.mutualFriends = mutualFriends;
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

    public String getIsConnected() {
        return isConnected;
    }

    public void setIsConnected(String isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object.
     */
    public List<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }

}
