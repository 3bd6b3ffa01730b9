/*
 * Connects MainActivity's view fields to views found by id, and disconnects them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any root view it is given. Each lookup fails with an exception naming the field when
 * the id is absent or, for typed lookups, when the view has another type. unbind may run only
 * once: it clears the stored target first and then nulls every field it set, so a second call
 * throws IllegalStateException.
 */
package lantalio.bkl.com.connect.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.sitemapBtn = Utils.findRequiredViewAsType(source, R.id.sitemapBtn, "field 'sitemapBtn'", ImageView.class);
    target.btnFaq = Utils.findRequiredViewAsType(source, R.id.btnFaq, "field 'btnFaq'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.headerLogo = Utils.findRequiredViewAsType(source, R.id.headerLogo, "field 'headerLogo'", ImageView.class);
    target.notificationIcon = Utils.findRequiredViewAsType(source, R.id.notification_icon, "field 'notificationIcon'", ImageView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
    // btnMenu, notificationRedDot and groupNotificationRedDot are looked up without a type, so any
    // kind of View is accepted for them.
    target.btnMenu = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu'");
    target.tipsBtn = Utils.findRequiredViewAsType(source, R.id.tipsBtn, "field 'tipsBtn'", TextView.class);
    target.notificationRedDot = Utils.findRequiredView(source, R.id.notification_red_dot, "field 'notificationRedDot'");
    target.groupNotificationRedDot = Utils.findRequiredView(source, R.id.group_notification_red_dot, "field 'groupNotificationRedDot'");
    target.hotNoteIcon = Utils.findRequiredViewAsType(source, R.id.hot_note_icon, "field 'hotNoteIcon'", ImageView.class);
    target.selfieIcon = Utils.findRequiredViewAsType(source, R.id.selfie_book_icon, "field 'selfieIcon'", ImageView.class);
    target.groupChatBtn = Utils.findRequiredViewAsType(source, R.id.group_chat_image_button, "field 'groupChatBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails the null check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbinding.
    target.sitemapBtn = null;
    target.btnFaq = null;
    target.drawer = null;
    target.navigationView = null;
    target.headerLogo = null;
    target.notificationIcon = null;
    target.profileImageView = null;
    target.btnMenu = null;
    target.tipsBtn = null;
    target.notificationRedDot = null;
    target.groupNotificationRedDot = null;
    target.hotNoteIcon = null;
    target.selfieIcon = null;
    target.groupChatBtn = null;
  }
}
