/*
 * Links NeighboursFragment to its layout: the constructor finds the neighboursList RecyclerView
 * inside the given root view and stores it on the fragment, and unbind clears it.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class NeighboursFragment_ViewBinding implements Unbinder {
  private NeighboursFragment target;

  @UiThread
  public NeighboursFragment_ViewBinding(NeighboursFragment target, View source) {
    this.target = target;

    // Fails if no view with this id exists or it is not a RecyclerView; the string names the field
    // in that error.
    target.neighboursList = Utils.findRequiredViewAsType(source, R.id.neighboursList, "field 'neighboursList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighboursFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.neighboursList = null;
  }
}
