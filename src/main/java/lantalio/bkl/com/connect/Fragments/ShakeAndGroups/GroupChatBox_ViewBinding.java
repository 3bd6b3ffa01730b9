/*
 * Assigns GroupChatBox's five bound view fields from views under the given root. Each lookup
 * throws IllegalStateException when its id is missing or has the wrong type. No click listeners
 * are wired here, since the send button's listener is set in the fragment itself, so unbind only
 * nulls the fields.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class GroupChatBox_ViewBinding implements Unbinder {
  private GroupChatBox target;

  @UiThread
  public GroupChatBox_ViewBinding(GroupChatBox target, View source) {
    this.target = target;

    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendIcon, "field 'sendBtn'", ImageView.class);
    target.writeMessage = Utils.findRequiredViewAsType(source, R.id.writeComment, "field 'writeMessage'", EditText.class);
    target.groupImg = Utils.findRequiredViewAsType(source, R.id.groupImg, "field 'groupImg'", ImageView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupNameText'", TextView.class);
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'chatRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatBox target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the old view hierarchy after its view is
    // destroyed.
    target.sendBtn = null;
    target.writeMessage = null;
    target.groupImg = null;
    target.groupNameText = null;
    target.chatRecyclerView = null;
  }
}
