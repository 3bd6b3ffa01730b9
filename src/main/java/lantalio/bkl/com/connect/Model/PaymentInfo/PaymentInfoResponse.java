/*
 * Maps a payment-info response with code, message and a nested "paymentinfo" object.
 */
package lantalio.bkl.com.connect.Model.PaymentInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfoResponse {

    @SerializedName("err_code")
    @Expose
    private String errCode;
    @SerializedName("err_message")
    @Expose
    private String errMessage;
    /**
     * Left null when the server omits the key, so check it before use.
     */
    @SerializedName("paymentinfo")
    @Expose
    private Paymentinfo paymentinfo;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public Paymentinfo getPaymentinfo() {
        return paymentinfo;
    }
}
