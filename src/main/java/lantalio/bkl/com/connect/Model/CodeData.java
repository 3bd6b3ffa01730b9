/*
 * Data block nested in APIResponse under codedata. It carries a list of users, a token and user
 * id, and several string values, all as plain properties filled from the reply.
 */
package lantalio.bkl.com.connect.Model;

import java.util.List;

public class CodeData {
    /**
     * Holds UserData entries, the same type as APIResponse's user lists; null when absent.
     */
    private List<UserData> mutualfriends;
    private String server_token;
    /**
     * Primitive, so it reads 0 when the reply omits it.
     */
    private int user_id;

    public List<UserData> getMutualfriends() {
        return mutualfriends;
    }

    public void setMutualfriends(List<UserData> mutualfriends) {
        this.mutualfriends = mutualfriends;
    }

    public String getServer_token() {
        return server_token;
    }

    public void setServer_token(String server_token) {
        this.server_token = server_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    public String getConnect_code() {
        return connect_code;
    }

    public void setConnect_code(String connect_code) {
        this.connect_code = connect_code;
    }

    private String connect_code;
    /**
     * Kept as the raw string from the reply; nothing here parses it as a date.
     */
    private String dt_created;
    private String profile_pic;


    public String getDt_created() {
        return dt_created;
    }

    public void setDt_created(String dt_created) {
        this.dt_created = dt_created;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getGeneratedcode() {
        return generatedcode;
    }

    public void setGeneratedcode(String generatedcode) {
        this.generatedcode = generatedcode;
    }

    private String generatedcode;
}
