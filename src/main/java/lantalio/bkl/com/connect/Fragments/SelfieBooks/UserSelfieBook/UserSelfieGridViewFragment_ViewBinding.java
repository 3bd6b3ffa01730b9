/*
 * Binds UserSelfieGridViewFragment's GridList field to grid_recyclerView in the inflated layout
 * and sets it back to null on unbind; a second unbind throws IllegalStateException.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class UserSelfieGridViewFragment_ViewBinding implements Unbinder {
  private UserSelfieGridViewFragment target;

  @UiThread
  public UserSelfieGridViewFragment_ViewBinding(UserSelfieGridViewFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks grid_recyclerView or that view is not a RecyclerView.
    target.GridList = Utils.findRequiredViewAsType(source, R.id.grid_recyclerView, "field 'GridList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelfieGridViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.GridList = null;
  }
}
