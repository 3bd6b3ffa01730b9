/*
 * Holds a server reply about the user's membership: a result string, an error code and message, a
 * promember flag and a radius value, all with plain accessors.
 */
package lantalio.bkl.com.connect.Model;

public class UserProResponse {
    private String err_code;
    /**
     * Primitive double, so it reads 0.0 when the key is missing.
     */
    private double minradius;

    private String result;

    private String promember;

    private String err_message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Accessors use camelCase while fields keep snake_case; a field-based serializer uses the
     * field names as keys.
     */
    public String getErrMessage() {
        return err_message;
    }

    public void setErrMessage(String errMessage) {
        this.err_message = errMessage;
    }

    public String getPromember() {
        return promember;
    }

    public void setPromember(String promember) {
        this.promember = promember;
    }

    public String getErrCode() {
        return err_code;
    }

    public void setErrCode(String errCode) {
        this.err_code = errCode;
    }

    // Backed by the "minradius" field of the response.
    public double getMaxRadius() {
        return minradius;
    }

    public void setMaxRadius(  double minradius) {
        this.minradius = minradius;
    }

}
