/*
 * Models a payment request: the top-level paymentdata object holds who is paying, the channel and
 * token used, and a nested object describing the purchase itself. Data flows inward, with
 * PaymentObject wrapping one Paymentdata, which wraps one PaymentIObject, and each level is filled
 * through setters with no checks. The middle level relies on its snake_case field names as keys,
 * while the innermost level maps camelCase fields to snake_case keys through @SerializedName.
 */
package lantalio.bkl.com.connect.Model.PaymentInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentObject {

    @SerializedName("paymentdata")
    @Expose
    private Paymentdata paymentdata;

    public Paymentdata getPaymentdata() {
        return paymentdata;
    }

    public void setPaymentdata(Paymentdata paymentdata) {
        this.paymentdata = paymentdata;
    }



    /**
     * Static, so it can be created and deserialized without an enclosing PaymentObject instance.
     */
    public static class Paymentdata {

        private String user_id;
        private String server_token;
        private String payment_channel;
        private String app_type;
        private String pay_token;
        private String payment_type;
        /**
         * Stays null unless set, and Gson by default leaves null fields out of the JSON it writes,
         * so the purchase details are then omitted.
         */
        private PaymentIObject payment_object;

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }



        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getPayment_channel() {
            return payment_channel;
        }

        public void setPayment_channel(String payment_channel) {
            this.payment_channel = payment_channel;
        }

        public String getPay_token() {
            return pay_token;
        }

        public void setPay_token(String pay_token) {
            this.pay_token = pay_token;
        }

        /**
         * getServerToken/setServerToken and getServer_token/setServer_token read and write the
         * same field, as do the two user id pairs below, so either pair may be used.
         */
        public String getServerToken() {
            return server_token;
        }

        public void setServerToken(String serverToken) {
            this.server_token = serverToken;
        }

        public String getUserId() {
            return user_id;
        }

        public void setUserId(String userId) {
            this.user_id = userId;
        }

        public String getServer_token() {
            return server_token;
        }

        public void setServer_token(String server_token) {
            this.server_token = server_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public PaymentIObject getPayment_object() {
            return payment_object;
        }

        public void setPayment_object(PaymentIObject payment_object) {
            this.payment_object = payment_object;
        }

        /**
         * Holds the purchase details; the start and purchase dates stay as unparsed strings.
         */
        public static class PaymentIObject {
            @SerializedName("start_date")
            @Expose
            private String startDate;
            @SerializedName("purchase_date")
            @Expose
            private String purchaseDate;

            @SerializedName("transaction_id")
            @Expose
            private String transactionId;

            @SerializedName("product_id")
            @Expose
            private String productId;

            /**
             * Boxed Double, so an unset amount stays null instead of 0.0, and callers must check
             * before unboxing.
             */
            @SerializedName("amount")
            @Expose
            private Double amount;

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getPurchaseDate() {
                return purchaseDate;
            }

            public void setPurchaseDate(String purchaseDate) {
                this.purchaseDate = purchaseDate;
            }

            public String getTransactionId() {
                return transactionId;
            }

            public void setTransactionId(String transactionId) {
                this.transactionId = transactionId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public Double getAmount() {
                return amount;
            }

            public void setAmount(Double amount) {
                this.amount = amount;
            }
        }
    }
}
