/*
 * Same shape as PaymentRequest, with one Paymentdata under the key paymentdata, so with Gson both
 * give identical JSON for the same data.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProRequest {

    @SerializedName("paymentdata")
    @Expose
    private Paymentdata paymentdata;

    public Paymentdata getPaymentdata() {
        return paymentdata;
    }

    public void setPaymentdata(Paymentdata paymentdata) {
        this.paymentdata = paymentdata;
    }
}
