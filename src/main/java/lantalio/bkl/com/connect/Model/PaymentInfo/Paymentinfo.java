/*
 * Describes one payment or membership record as returned by the server, decoded by Gson from the
 * JSON keys named in each @SerializedName. Status, membership and dates are kept as raw strings
 * with no parsing, so comparing the joining, payment, cancellation and expiry dates is left to the
 * caller. Fields are read and written through getters and setters that hold no logic.
 */
package lantalio.bkl.com.connect.Model.PaymentInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Paymentinfo {
    /**
     * Boxed Integer, so it stays null when the response has no payment_id.
     */
    @SerializedName("payment_id")
    @Expose
    private Integer paymentId;

    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    /**
     * A String, not a boolean, so callers compare its text value.
     */
    @SerializedName("promember")
    @Expose
    private String promember;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("paymentdate")
    @Expose
    private String paymentdate;
    /**
     * The Java name differs from the canceleddate key in case, so this annotation is what links
     * the two.
     */
    @SerializedName("canceleddate")
    @Expose
    private String canceledDate;
    @SerializedName("joiningdate")
    @Expose
    private String joiningdate;
    @SerializedName("expirydate")
    @Expose
    private String expirydate;
    /**
     * Boxed Double: null when absent, and unboxing it then throws a NullPointerException.
     */
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("membership")
    @Expose
    private String membership;
    /**
     * Here the Java name already equals the key, so the annotation only restates it; the getter
     * keeps the snake_case name.
     */
    @SerializedName("payment_channel")
    @Expose
    private String payment_channel;

    public String getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public String getPromember() {
        return promember;
    }

    public void setPromember(String promember) {
        this.promember = promember;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMembership() {
        return membership;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public String getJoiningdate() {
        return joiningdate;
    }

    public void setJoiningdate(String joiningdate) {
        this.joiningdate = joiningdate;
    }

    public String getPaymentdate() {
        return paymentdate;
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentdate = paymentdate;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public String getCanceledDate() {
        return canceledDate;
    }

    public void setCanceledDate(String canceledDate) {
        this.canceledDate = canceledDate;
    }
}
