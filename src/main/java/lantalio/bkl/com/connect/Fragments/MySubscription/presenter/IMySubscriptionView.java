/*
 * Contract a subscription screen implements so the service can toggle its progress dialog and show
 * payment info, none-found or cancellation results.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription.presenter;

import lantalio.bkl.com.connect.Model.PaymentInfo.PaymentInfoResponse;

public interface IMySubscriptionView {

    public void onProgressDialogShow();

    public void onProgressDialogHide();

    void getPaymentInfo(PaymentInfoResponse paymentInfoResponse);

    void onNoPaymentInfoFoundResponse();

    void setOnCancelSubscriptionView();
}
