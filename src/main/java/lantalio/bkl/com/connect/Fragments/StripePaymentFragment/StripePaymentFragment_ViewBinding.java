/*
 * Wires StripePaymentFragment's views for ButterKnife: the constructor assigns noZipForm and
 * routes pay_button clicks to OnPayButtonClick, and unbind undoes both. Both lookups are required,
 * so a layout lacking either id fails at bind time.
 */
package lantalio.bkl.com.connect.Fragments.StripePaymentFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devmarvel.creditcardentry.library.CreditCardForm;

import lantalio.bkl.com.connect.R;

public class StripePaymentFragment_ViewBinding implements Unbinder {
  private StripePaymentFragment target;

  private View payButton;

  @UiThread
  public StripePaymentFragment_ViewBinding(final StripePaymentFragment target, View source) {
    this.target = target;

    target.noZipForm = Utils.findRequiredViewAsType(source, R.id.form_no_zip, "field 'noZipForm'",
        CreditCardForm.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'OnPayButtonClick'");
    payButton = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already being
    // handled, so a double tap does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPayButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StripePaymentFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noZipForm = null;

    payButton.setOnClickListener(null);
    payButton = null;
  }
}
