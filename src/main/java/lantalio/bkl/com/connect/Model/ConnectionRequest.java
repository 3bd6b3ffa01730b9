/*
 * Carries search criteria for a connection request: token, user, one string for the location,
 * radius, age range, sex, marital status, ethnicity id and tag ids.
 */
package lantalio.bkl.com.connect.Model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the tags list, so the list set here must itself be a serializable
 * implementation.
 */
public class ConnectionRequest implements Serializable {

    private String server_token;
    private int user_id;
    /**
     * Location is a single string, not separate latitude and longitude fields.
     */
    private String user_latlong;
    private Integer radius;
    /**
     * Filters are boxed, so null means a filter was never set, unlike user_id, which defaults to
     * 0.
     */
    private Integer minage;
    private Integer maxage;
    private String usersex;
    private String marital;
    private Integer ethnicity;
    private List<Integer> tags;

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_latlong(String user_latlong) {
        this.user_latlong = user_latlong;
    }

    public void setRadius(Integer radius) {
        this.radius = radius;
    }

    public Integer getMinage() {
        return minage;
    }

    public void setMinage(Integer minage) {
        this.minage = minage;
    }

    public Integer getMaxage() {
        return maxage;
    }

    public void setMaxage(Integer maxage) {
        this.maxage = maxage;
    }

    public String getUsersex() {
        return usersex;
    }

    public void setUsersex(String usersex) {
        this.usersex = usersex;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public Integer getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
