/*
 * Connects HotNotesFragment's annotated fields to their views and clears them again later. The
 * constructor, run by ButterKnife.bind, looks up each view by id; unbind nulls the fields and
 * drops the held target.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import lantalio.bkl.com.connect.R;

public class HotNotesFragment_ViewBinding implements Unbinder {
  private HotNotesFragment target;

  @UiThread
  public HotNotesFragment_ViewBinding(HotNotesFragment target, View source) {
    this.target = target;

    target.notListView = Utils.findRequiredViewAsType(source, R.id.notes_recycle_view, "field 'notListView'", RecyclerView.class);
    target.floatingMenu = Utils.findRequiredViewAsType(source, R.id.floating_menu_red, "field 'floatingMenu'", FloatingActionMenu.class);
    target.videoFabButton = Utils.findRequiredViewAsType(source, R.id.video_fab_button, "field 'videoFabButton'", FloatingActionButton.class);
    target.imageFabButton = Utils.findRequiredViewAsType(source, R.id.image_fab_button, "field 'imageFabButton'", FloatingActionButton.class);
    target.urlFabButton = Utils.findRequiredViewAsType(source, R.id.url_fab_button, "field 'urlFabButton'", FloatingActionButton.class);
    target.editFabButton = Utils.findRequiredViewAsType(source, R.id.message_fab_button, "field 'editFabButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotNotesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notListView = null;
    target.floatingMenu = null;
    target.videoFabButton = null;
    target.imageFabButton = null;
    target.urlFabButton = null;
    target.editFabButton = null;
  }
}
