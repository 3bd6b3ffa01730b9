/*
 * ButterKnife binding that fills MyFavoriteFragment's favoriteList from the inflated layout and
 * clears it again on unbind.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MyFavoriteFragment_ViewBinding implements Unbinder {
  private MyFavoriteFragment target;

  @UiThread
  public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView. The quoted field name
    // appears in that message.
    target.favoriteList = Utils.findRequiredViewAsType(source, R.id.favorite_friends_recycle_view, "field 'favoriteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteList = null;
  }
}
