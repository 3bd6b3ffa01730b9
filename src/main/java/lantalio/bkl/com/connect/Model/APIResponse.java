/*
 * A single response envelope shared by many API calls. Each endpoint fills only the fields it
 * sends, and the rest stay null, or 0 for the int field. No field carries @SerializedName, so when
 * Gson reads or writes this class, as the settings service does when logging, the JSON keys are
 * exactly these field names. That is why the fields keep the server's underscore and lowercase
 * spelling.
 */
package lantalio.bkl.com.connect.Model;

import lantalio.bkl.com.connect.Model.Tags.Usertag;

import java.util.List;

public class APIResponse
{
    public CodeData getCodedata() {
        return codedata;
    }

    public void setCodedata(CodeData codedata) {
        this.codedata = codedata;
    }

    /**
     * Nested code block; null when the reply does not include one.
     */
    private CodeData codedata;

    public List<Interest> getInterestsdata() {
        return interestsdata;
    }

    public void setInterestsdata(List<Interest> interestsdata) {
        this.interestsdata = interestsdata;
    }

    private List<Interest> interestsdata;



    /**
     * Boxed, so a reply without poll_id leaves it null rather than 0.
     */
    private Integer poll_id;



    private List<Usertag> taglist;
    public List<Usertag> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<Usertag> taglist) {
        this.taglist = taglist;
    }

    public Integer getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(Integer poll_id) {
        this.poll_id = poll_id;
    }

    public String getUploadedpath() {
        return uploadedpath;
    }

    public void setUploadedpath(String uploadedpath) {
        this.uploadedpath = uploadedpath;
    }

    private String uploadedpath;
    private UserData userdata;

    public UserData getUserdata() {
        return userdata;
    }

    public void setUserdata(UserData userdata) {
        this.userdata = userdata;
    }
    /**
     * These are top-level copies; CodeData and ConfigInfo carry their own server_token and
     * user_id, so callers must read the copy a given endpoint fills.
     */
    private String server_token;
    /**
     * result, err_message and err_code are kept as raw strings; nothing here interprets them.
     */
    private String result;
    private String err_message;
    private String err_code;
    /**
     * Primitive int: an absent user_id reads as 0, which cannot be told apart from a sent 0.
     */
    private int user_id;

    /**
     * List fields are null, not empty, when the reply omits them, so callers need a null check
     * before iterating.
     */
    private List<UserData> userdatalist;

    /**
     * The same settings type that the settings request sends inside RequestObject.
     */
    private UserSettingsData usersettingsdata;

    private String poll_url;
    private List<Ethnicity> ethnicitydata;

    private ConnectSettings connectsettingsdata;

    private List<Neighbour> connectionlist;

    private List<Selfiedatum> selfiedata;

    private List<Photos> photos;

    private List<HotNotData> hotnotedata;

    public List<ConnectGroups> getConnectgroups() {
        return connectgroups;
    }

    public void setConnectgroups(List<ConnectGroups> connectgroups) {
        this.connectgroups = connectgroups;
    }

    private List<ConnectGroups> connectgroups;

    public List<HotNotData> getHotnotedata() {
        return hotnotedata;
    }

    public void setHotnotedata(List<HotNotData> hotnotedata) {
        this.hotnotedata = hotnotedata;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    public List<Selfiedatum> getSelfiedata() {
        return selfiedata;
    }

    public void setSelfiedata(List<Selfiedatum> selfiedata) {
        this.selfiedata = selfiedata;
    }

    public List<Neighbour> getConnectionlist() {
        return connectionlist;
    }

    public void setConnectionlist(List<Neighbour> connectionlist) {
        this.connectionlist = connectionlist;
    }

    public ConnectSettings getConnectsettingsdata() {
        return connectsettingsdata;
    }

    public void setConnectsettingsdata(ConnectSettings connectsettingsdata) {
        this.connectsettingsdata = connectsettingsdata;
    }

    public List<Ethnicity> getEthnicitydata() {
        return ethnicitydata;
    }

    public void setEthnicitydata(List<Ethnicity> ethnicitydata) {
        this.ethnicitydata = ethnicitydata;
    }

    public String getPoll_url() {
        return poll_url;
    }

    public void setPoll_url(String poll_url) {
        this.poll_url = poll_url;
    }

    public UserSettingsData getUsersettingsdata() {
        return usersettingsdata;
    }

    public void setUsersettingsdata(UserSettingsData usersettingsdata) {
        this.usersettingsdata = usersettingsdata;
    }

    public List<UserData> getUserdatalist() {
        return userdatalist;
    }

    public void setUserdatalist(List<UserData> userdatalist) {
        this.userdatalist = userdatalist;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_message() {
        return err_message;
    }

    public void setErr_message(String err_message) {
        this.err_message = err_message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getServer_token() {
        return server_token;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }
}
