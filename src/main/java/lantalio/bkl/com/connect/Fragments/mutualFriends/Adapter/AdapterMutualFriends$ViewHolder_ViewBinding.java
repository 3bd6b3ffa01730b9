/*
 * Fills the four view fields of an AdapterMutualFriends.ViewHolder from its row view and clears
 * them again on unbind, through ButterKnife's Unbinder. Each lookup throws if the layout lacks
 * that id or the view found has a different type.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lantalio.bkl.com.connect.R;

public class AdapterMutualFriends$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null afterwards marks the bindings as cleared.
   */
  private AdapterMutualFriends.ViewHolder target;

  @UiThread
  public AdapterMutualFriends$ViewHolder_ViewBinding(AdapterMutualFriends.ViewHolder target,
      View source) {
    this.target = target;

    target.usrPic = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'usrPic'", CircleImageView.class);
    target.usrName = Utils.findRequiredViewAsType(source, R.id.usr_name_text, "field 'usrName'", TextView.class);
    target.usrGender = Utils.findRequiredViewAsType(source, R.id.gender_txt_view, "field 'usrGender'", TextView.class);
    target.usrEmail = Utils.findRequiredViewAsType(source, R.id.email_txt_view, "field 'usrEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMutualFriends.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usrPic = null;
    target.usrName = null;
    target.usrGender = null;
    target.usrEmail = null;
  }
}
