/*
 * Connects FilteredUserFragment's four bound view fields to views under the given root, and routes
 * taps on the create-group button to CreateGroupButtonClick. Each lookup throws
 * IllegalStateException when its id is absent from the layout. unbind undoes every assignment and
 * detaches the listener, and it may run only once.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class FilteredUserFragment_ViewBinding implements Unbinder {
  private FilteredUserFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's fields have
   * been nulled.
   */
  private View createGroupButtonView;

  @UiThread
  public FilteredUserFragment_ViewBinding(final FilteredUserFragment target, View source) {
    this.target = target;

    View view;
    target.userList = Utils.findRequiredViewAsType(source, R.id.filtered_user_recycle_view, "field 'userList'", RecyclerView.class);
    target.createGroupEditText = Utils.findRequiredViewAsType(source, R.id.group_Name_edit_text, "field 'createGroupEditText'", EditText.class);
    // The description string names both the field and the handler, so a missing-view error says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'createGroupButton' and method 'CreateGroupButtonClick'");
    target.createGroupButton = Utils.castView(view, R.id.btn_create_group, "field 'createGroupButton'", ImageView.class);
    createGroupButtonView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, which keeps a double tap
    // from sending two group requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CreateGroupButtonClick();
      }
    });
    target.creteGroupLayout = Utils.findRequiredViewAsType(source, R.id.create_group_layout, "field 'creteGroupLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilteredUserFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userList = null;
    target.createGroupEditText = null;
    target.createGroupButton = null;
    target.creteGroupLayout = null;

    // Removing the listener drops the anonymous class's hold on the fragment through the captured
    // target.
    createGroupButtonView.setOnClickListener(null);
    createGroupButtonView = null;
  }
}
