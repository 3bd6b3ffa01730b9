/*
 * Describes one group, with its type, name, members and age, sex, marital, ethnicity and tag
 * criteria, as read-only values.
 */
package lantalio.bkl.com.connect.Model;

import java.io.Serializable;

/**
 * Serializable, so it can be put in a Bundle or Intent extra as a whole.
 */
public class ConnectGroups implements Serializable {

    private int gp_id;
    private String group_type;
    private String group_name;
    /**
     * Members and tags are held as single strings, not lists.
     */
    private String group_members;
    /**
     * Primitive ages default to 0 when the data has no value.
     */
    private int minage;
    private int maxage;
    private String usersex;
    private String marital;
    private String ethnicity;
    private String tags;

    public int getGp_id() {
        return gp_id;
    }

    public String getGroup_type() {
        return group_type;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_members() {
        return group_members;
    }

    public int getMinage() {
        return minage;
    }

    public int getMaxage() {
        return maxage;
    }

    public String getUsersex() {
        return usersex;
    }

    public String getMarital() {
        return marital;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public String getTags() {
        return tags;
    }
}
