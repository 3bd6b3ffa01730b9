/*
 * Carries a friend request between users: a request type, the requested, requestor and requestee
 * user ids, an accepted value, and the caller's server_token and user_id.
 */
package lantalio.bkl.com.connect.Model;

public class FriendData {

    private Integer requesttype;
    private Integer requested_user;
    private Integer requestor_user;
    private Integer requestee_user;
    private String server_token;
    /**
     * Kept as a String, and nothing here checks or converts its value.
     */
    private String accepted;
    /**
     * Primitive int, unlike the boxed ids above, so it reads 0 rather than null when it was never
     * set.
     */
    private int user_id;

    public FriendData(){

    }

    /**
     * Fills only the caller identity, so the request type, the three user ids and the accepted
     * value stay null until their setters run.
     */
    public FriendData(String server_token, int user_id){

        this.server_token = server_token;
        this.user_id = user_id;



    }

    public Integer getRequesttype() {
        return requesttype;
    }

    public Integer getRequested_user() {
        return requested_user;
    }

    public void setRequested_user(Integer requested_user) {
        this.requested_user = requested_user;
    }

    public void setRequesttype(Integer requesttype) {
        this.requesttype = requesttype;
    }

    public Integer getRequestor_user() {
        return requestor_user;
    }

    public void setRequestor_user(Integer requestor_user) {
        this.requestor_user = requestor_user;
    }

    public Integer getRequestee_user() {
        return requestee_user;
    }

    public void setRequestee_user(Integer requestee_user) {
        this.requestee_user = requestee_user;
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

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }
}
