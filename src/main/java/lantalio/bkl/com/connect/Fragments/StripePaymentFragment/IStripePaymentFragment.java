/*
 * Callbacks through which a payment screen's progress dialog is closed and the screen is popped
 * from the back stack.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment;

public interface IStripePaymentFragment {
    void finishProgress();
    void finishCurrentFragment();
}
