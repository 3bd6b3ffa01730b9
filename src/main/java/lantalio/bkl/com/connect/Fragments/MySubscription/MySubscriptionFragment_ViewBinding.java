/*
 * Connects MySubscriptionFragment's annotated fields and click handlers to views of the inflated
 * layout, and removes those links on unbind. The constructor looks up each required view by id and
 * casts it, failing if the view is missing or of the wrong type. The cancel and proceed-payment
 * views also get debounced click listeners that call the fragment's handlers. unbind nulls the
 * fields and listeners and may run only once.
 */
package lantalio.bkl.com.connect.Fragments.MySubscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MySubscriptionFragment_ViewBinding implements Unbinder {
  private MySubscriptionFragment target;

  /**
   * Kept so unbind can detach the listener from the cancel button.
   */
  private View view2131361879;

  /**
   * Kept so unbind can detach the listener from the proceed-payment button.
   */
  private View view2131361871;

  @UiThread
  public MySubscriptionFragment_ViewBinding(final MySubscriptionFragment target, View source) {
    this.target = target;

    View view;
    target.NotSubscribeMain = Utils.findRequiredViewAsType(source, R.id.not_subscribe_main_layout, "field 'NotSubscribeMain'", CardView.class);
    target.subscribeMain = Utils.findRequiredViewAsType(source, R.id.subscription_main_layout, "field 'subscribeMain'", ScrollView.class);
    target.joiningDate = Utils.findRequiredViewAsType(source, R.id.join_date_text, "field 'joiningDate'", TextView.class);
    target.SubscribedOn = Utils.findRequiredViewAsType(source, R.id.subscribe_start_text_view, "field 'SubscribedOn'", TextView.class);
    target.SubscriptionEnd = Utils.findRequiredViewAsType(source, R.id.subscribe_end_text_view, "field 'SubscriptionEnd'", TextView.class);
    target.SubscribeAgainButton = Utils.findRequiredViewAsType(source, R.id.subscribe_again_button, "field 'SubscribeAgainButton'", Button.class);
    // The cancel button needs both a field and a listener, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.cancel_subscription_button, "field 'cancelSubscriptionButton' and method 'OnCancelSubscriptionClick'");
    target.cancelSubscriptionButton = Utils.castView(view, R.id.cancel_subscription_button, "field 'cancelSubscriptionButton'", Button.class);
    view2131361879 = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still pending, so
    // a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancelSubscriptionClick();
      }
    });
    target.subscriptionCanceledOn = Utils.findRequiredViewAsType(source, R.id.cancel_sub_date_text, "field 'subscriptionCanceledOn'", TextView.class);
    target.CanceledDateParentView = Utils.findRequiredViewAsType(source, R.id.canceled_date_layout, "field 'CanceledDateParentView'", LinearLayout.class);
    // No field holds this view; it is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.btn_proceed_payment, "method 'OnPayProceedButtonClick'");
    view2131361871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPayProceedButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscriptionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.NotSubscribeMain = null;
    target.subscribeMain = null;
    target.joiningDate = null;
    target.SubscribedOn = null;
    target.SubscriptionEnd = null;
    target.SubscribeAgainButton = null;
    target.cancelSubscriptionButton = null;
    target.subscriptionCanceledOn = null;
    target.CanceledDateParentView = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // anonymous listener classes.
    view2131361879.setOnClickListener(null);
    view2131361879 = null;
    view2131361871.setOnClickListener(null);
    view2131361871 = null;
  }
}
