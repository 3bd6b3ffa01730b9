/*
 * Assigns MySelfieGridViewFragment's GridList from the grid_recyclerView id when bound, failing at
 * bind time if the view is missing or is not a RecyclerView, and sets it back to null on unbind.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MySelfieGridViewFragment_ViewBinding implements Unbinder {
  private MySelfieGridViewFragment target;

  @UiThread
  public MySelfieGridViewFragment_ViewBinding(MySelfieGridViewFragment target, View source) {
    this.target = target;

    target.GridList = Utils.findRequiredViewAsType(source, R.id.grid_recyclerView, "field 'GridList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySelfieGridViewFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.GridList = null;
  }
}
