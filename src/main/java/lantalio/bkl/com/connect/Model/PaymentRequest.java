/*
 * Wraps one Paymentdata under the JSON key paymentdata, the same shape UserProRequest has, and the
 * object is null until set.
 */
package lantalio.bkl.com.connect.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {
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
