/*
 * Wraps a ConfigInfo under the JSON key configinfo, giving the request body its one named
 * top-level object.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigInfoRequest
{

    @SerializedName("configinfo")
    @Expose
    private ConfigInfo configinfo;

    public ConfigInfo getConfiginfo() {
        return configinfo;
    }

    public void setConfiginfo(ConfigInfo configinfo) {
        this.configinfo = configinfo;
    }


}
