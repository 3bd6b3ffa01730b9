/*
 * Binds UserSelfieBookFragment's two @BindView fields, the list and the empty-state text, from the
 * inflated layout, and unbind sets them back to null.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class UserSelfieBookFragment_ViewBinding implements Unbinder {
  private UserSelfieBookFragment target;

  @UiThread
  public UserSelfieBookFragment_ViewBinding(UserSelfieBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.selfieList = Utils.findRequiredViewAsType(source, R.id.selfie_book_recycle_view, "field 'selfieList'", RecyclerView.class);
    target.emptySelfieBookView = Utils.findRequiredViewAsType(source, R.id.empty_selfie_book_view, "field 'emptySelfieBookView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelfieBookFragment target = this.target;
    // A second unbind is refused rather than ignored, because the first one already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selfieList = null;
    target.emptySelfieBookView = null;
  }
}
