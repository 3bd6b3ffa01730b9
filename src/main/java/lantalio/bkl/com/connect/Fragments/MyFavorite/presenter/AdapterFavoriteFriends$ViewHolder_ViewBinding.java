/*
 * ButterKnife binding that looks up one row's picture, name, gender and email views for an
 * AdapterFavoriteFriends.ViewHolder and sets them to null on unbind. Each lookup is required, so a
 * row layout missing any of the four ids, or holding the wrong view type, fails when the holder is
 * built.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lantalio.bkl.com.connect.R;

public class AdapterFavoriteFriends$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFavoriteFriends.ViewHolder target;

  @UiThread
  public AdapterFavoriteFriends$ViewHolder_ViewBinding(AdapterFavoriteFriends.ViewHolder target,
      View source) {
    this.target = target;

    // The picture must be a CircleImageView, not just any ImageView, because the field is typed
    // that way.
    target.usrPic = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'usrPic'", CircleImageView.class);
    target.usrName = Utils.findRequiredViewAsType(source, R.id.usr_name_text, "field 'usrName'", TextView.class);
    target.usrGender = Utils.findRequiredViewAsType(source, R.id.gender_txt_view, "field 'usrGender'", TextView.class);
    target.usrEmail = Utils.findRequiredViewAsType(source, R.id.email_txt_view, "field 'usrEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFavoriteFriends.ViewHolder target = this.target;
    // A second unbind call throws, which guards against releasing the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usrPic = null;
    target.usrName = null;
    target.usrGender = null;
    target.usrEmail = null;
  }
}
