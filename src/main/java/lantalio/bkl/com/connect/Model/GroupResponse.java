/*
 * Holds a server reply about groups: a result string with an error message and code, the id of the
 * last created group, the user's own groups plus received and sent group lists, and an embedded
 * UserSettingsData.
 */
package lantalio.bkl.com.connect.Model;

import java.util.List;

public class GroupResponse {
    private String result;
    private String err_message;
    private String err_code;
    /**
     * Primitive int, so a reply without this value leaves it at 0, which cannot be told apart from
     * a real id of 0.
     */
    private int last_created_groupid;

    public int getLast_created_groupid() {
        return last_created_groupid;
    }

    public void setLast_created_groupid(int last_created_groupid) {
        this.last_created_groupid = last_created_groupid;
    }

    /**
     * Each of the three lists and usersettingsdata stay null when not set, so callers must check
     * for null before iterating or reading them.
     */
    private List<Group> mygroups;
    private List<Group> receivedlist;
    private List<Group> sentlist;
    private UserSettingsData usersettingsdata;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErr_message() {
        return err_message;
    }

    public void setErr_message(String err_message) {
        this.err_message = err_message;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public List<Group> getMygroups() {
        return mygroups;
    }

    public void setMygroups(List<Group> mygroups) {
        this.mygroups = mygroups;
    }

    public List<Group> getReceivedlist() {
        return receivedlist;
    }

    public void setReceivedlist(List<Group> receivedlist) {
        this.receivedlist = receivedlist;
    }

    public List<Group> getSentlist() {
        return sentlist;
    }

    public void setSentlist(List<Group> sentlist) {
        this.sentlist = sentlist;
    }

    public UserSettingsData getUsersettingsdata() {
        return usersettingsdata;
    }

    public void setUsersettingsdata(UserSettingsData usersettingsdata) {
        this.usersettingsdata = usersettingsdata;
    }
}
