/*
 * Connects FilteredUserActivity's @BindView fields and its @OnClick handler to views in its
 * layout, and undoes that in unbind. The one-argument constructor binds against the window's decor
 * view, so it must run after setContentView. unbind may be called only once.
 */
package lantalio.bkl.com.connect.activities.ShakeAndGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class FilteredUserActivity_ViewBinding implements Unbinder {
  private FilteredUserActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the back button.
   */
  private View view2131361840;

  @UiThread
  public FilteredUserActivity_ViewBinding(FilteredUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilteredUserActivity_ViewBinding(final FilteredUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if R.id.back_button is not in the layout;
    // that same view is cast into the field and given the click handler.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonPressed'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    view2131361840 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onBackButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredUserActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener removes the references between the views and the
    // activity.
    target.backButton = null;
    target.headerText = null;

    view2131361840.setOnClickListener(null);
    view2131361840 = null;
  }
}
