/*
 * A token and user id pair sent inside ConfigInfoRequest; user_id is a primitive int, so it is 0
 * until set.
 */
package lantalio.bkl.com.connect.Model;

public class ConfigInfo
{
    private String server_token;

    private int user_id;

    public String getServer_token ()
    {
        return server_token;
    }

    public void setServer_token (String server_token)
    {
        this.server_token = server_token;
    }

    public int getUser_id ()
    {
        return user_id;
    }

    public void setUser_id (int user_id)
    {
        this.user_id = user_id;
    }

}
