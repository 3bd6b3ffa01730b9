/*
 * Attaches ConnectFragment's annotated view fields to the views found by id in the fragment's
 * inflated layout, and clears them again in unbind. Utils.findRequiredViewAsType throws when a
 * view with that id is missing or is not of the expected type, naming the field in the message, so
 * the layout must contain all nine views. After unbind the fragment holds no references to those
 * views. unbind may run only once: target is cleared on the first call, so a second call throws
 * IllegalStateException rather than silently doing nothing.
 */
package lantalio.bkl.com.connect.Fragments.Connect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class ConnectFragment_ViewBinding implements Unbinder {
  private ConnectFragment target;

  @UiThread
  public ConnectFragment_ViewBinding(ConnectFragment target, View source) {
    this.target = target;

    target.profile_image1 = Utils.findRequiredViewAsType(source, R.id.profile_image1, "field 'profile_image1'", ImageView.class);
    target.profile_image2 = Utils.findRequiredViewAsType(source, R.id.profile_image2, "field 'profile_image2'", ImageView.class);
    target.code1 = Utils.findRequiredViewAsType(source, R.id.code1, "field 'code1'", TextView.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.code2, "field 'code2'", EditText.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timerView, "field 'timerView'", TextView.class);
    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btnConnect, "field 'btnConnect'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.MainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'MainLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each field lets the views be collected once the fragment's view is gone.
    target.profile_image1 = null;
    target.profile_image2 = null;
    target.code1 = null;
    target.code2 = null;
    target.timerView = null;
    target.btnConnect = null;
    target.mRecyclerView = null;
    target.MainLayout = null;
    target.scrollView = null;
  }
}
