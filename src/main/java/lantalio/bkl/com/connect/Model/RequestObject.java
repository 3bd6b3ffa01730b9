/*
 * Acts as one envelope for outgoing requests, with a slot for each kind of payload: user settings,
 * login, user, location, media upload, connect settings, code, connection, book, note, group and
 * tag data. Callers fill the slots they need through the setters. Every slot starts null, and
 * nothing here checks which or how many are set. The field names, not the getter names, are what a
 * field-based serializer such as Gson writes as keys.
 */
package lantalio.bkl.com.connect.Model;

import lantalio.bkl.com.connect.Model.Tags.Tagdata;

public class RequestObject {


    private UserSettingsData usersettingsdata;
    private LoginData logindata;
    private UserData userdata;
    private LocationData locationdata;
    /**
     * The name mediauploadata is used as it stands in the getter and setter too, and renaming the
     * field alters the key a field-based serializer emits.
     */
    private MediaUpload mediauploadata;
    /**
     * Holds a ConnectSettings, which carries its own server_token and user_id alongside the
     * settings.
     */
    private ConnectSettings connectsettingsdata;
    private CodeData codedata;
    private ConnectionRequest connectiondata;
    private BookData bookdata;
    private NoteData notedata;
    private GroupData groupdata;
    /**
     * Tagdata comes from the Tags subpackage, unlike the other payload types, which resolve from
     * this package without an import.
     */
    private Tagdata  tagdata;

    public MediaUpload getMediauploadata() {
        return mediauploadata;
    }

    public void setMediauploadata(MediaUpload mediauploadata) {
        this.mediauploadata = mediauploadata;
    }

    public LocationData getLocationdata() {
        return locationdata;
    }

    public void setLocationdata(LocationData locationdata) {
        this.locationdata = locationdata;
    }

    public UserData getUserdata() {
        return userdata;
    }

    public void setUserdata(UserData userdata) {
        this.userdata = userdata;
    }

    public LoginData getLogindata() {
        return logindata;
    }

    public void setLogindata(LoginData logindata) {
        this.logindata = logindata;
    }

    public UserSettingsData getUsersettingsdata() {
        return usersettingsdata;
    }

    public void setUsersettingsdata(UserSettingsData usersettingsdata) {
        this.usersettingsdata = usersettingsdata;
    }

    public ConnectSettings getConnectsettingsdata() {
        return connectsettingsdata;
    }

    public void setConnectsettingsdata(ConnectSettings connectsettingsdata) {
        this.connectsettingsdata = connectsettingsdata;
    }

    public CodeData getCodedata() {
        return codedata;
    }

    public void setCodedata(CodeData codedata) {
        this.codedata = codedata;
    }

    public ConnectionRequest getConnectiondata() {
        return connectiondata;
    }

    public void setConnectiondata(ConnectionRequest connectiondata) {
        this.connectiondata = connectiondata;
    }

    public BookData getBookdata() {
        return bookdata;
    }

    public void setBookdata(BookData bookdata) {
        this.bookdata = bookdata;
    }

    public NoteData getNotedata() {
        return notedata;
    }

    public void setNotedata(NoteData notedata) {
        this.notedata = notedata;
    }

    public GroupData getGroupdata() {
        return groupdata;
    }

    public void setGroupdata(GroupData groupdata) {
        this.groupdata = groupdata;
    }

    public Tagdata getTagdata() {
        return tagdata;
    }

    public void setTagdata(Tagdata tagdata) {
        this.tagdata = tagdata;
    }
}
