/*
 * Assigns MySelfieBookFragment's list and empty-text fields from the inflated view and clears them
 * again. The constructor, run by ButterKnife.bind, looks up each id in the source view and fails
 * if a view is missing or has the wrong type.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MySelfieBookFragment_ViewBinding implements Unbinder {
  private MySelfieBookFragment target;

  @UiThread
  public MySelfieBookFragment_ViewBinding(MySelfieBookFragment target, View source) {
    this.target = target;

    target.mySelfieListView = Utils.findRequiredViewAsType(source, R.id.my_selfie_book_recycle_view, "field 'mySelfieListView'", RecyclerView.class);
    target.emptySelfieBook = Utils.findRequiredViewAsType(source, R.id.empty_selfie_book_view, "field 'emptySelfieBook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelfieBookFragment target = this.target;
    // unbind may run only once: it nulls the target first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target and then the fields keeps the fragment from holding views after unbind.
    this.target = null;

    target.mySelfieListView = null;
    target.emptySelfieBook = null;
  }
}
