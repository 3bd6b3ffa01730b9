/*
 * Binds the three GroupViewFragment view fields by id when the fragment calls ButterKnife.bind,
 * and clears them on unbind. findRequiredViewAsType fails at bind time if an id is missing or has
 * the wrong view type. unbind nulls the fields and the target reference, so a second call throws.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class GroupViewFragment_ViewBinding implements Unbinder {
  private GroupViewFragment target;

  @UiThread
  public GroupViewFragment_ViewBinding(GroupViewFragment target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groups_recycleview, "field 'groupListView'", RecyclerView.class);
    target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.group_Name_edit_text, "field 'groupNameEditText'", EditText.class);
    target.createGroupButton = Utils.findRequiredViewAsType(source, R.id.btn_create_group, "field 'createGroupButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupViewFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.groupListView = null;
    target.groupNameEditText = null;
    target.createGroupButton = null;
  }
}
