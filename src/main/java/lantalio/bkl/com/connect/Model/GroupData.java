/*
 * Carries a group create or update request: token, user, group id, name, member ids, type, owner
 * and the same filter fields that ConnectGroups reads.
 */
package lantalio.bkl.com.connect.Model;

import java.util.List;

public class GroupData {

    private String server_token;
    private int user_id;
    /**
     * Boxed, so it stays null when unset, unlike user_id, which defaults to 0.
     */
    private Integer gp_id;
    private String group_name;
    /**
     * Members go out as a list of ids, while ConnectGroups reads them back as a single string.
     */
    private List<Integer> group_members;
    private String group_type;
    private String owner;
    private Integer minage;
    private Integer maxage;
    private Integer ethnicity;
    private String marital;
    private String usersex;
    /**
     * Tags are a list of ids here, against one string in ConnectGroups.
     */
    private List<Integer> tags;

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setGp_id(Integer gp_id) {
        this.gp_id = gp_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setGroup_members(List<Integer> group_members) {
        this.group_members = group_members;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMinage(Integer minage) {
        this.minage = minage;
    }

    public void setMaxage(Integer maxage) {
        this.maxage = maxage;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
