/*
 * Holds a payment request: user id, token, a payment token and a payment type.
 */
package lantalio.bkl.com.connect.Model;

public class Paymentdata {

    private String user_id;
    private String server_token;
    private String pay_token;
    private String pay_type;

    /**
     * Setter names are camelCase, but they write the snake_case fields, and those field names are
     * what reflection sees.
     */
    public void setUserId(String userId) {
        this.user_id = userId;
    }

    public void setServerToken(String serverToken) {
        this.server_token = serverToken;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
