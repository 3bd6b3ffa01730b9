/*
 * Binds the fragment's RecyclerView field from its layout and clears it on unbind; the lookup
 * throws if the layout lacks that id or the view is not a RecyclerView.
 */
package lantalio.bkl.com.connect.Fragments.mutualFriends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lantalio.bkl.com.connect.R;

public class MutualFriendsFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private MutualFriendsFragment target;

    @UiThread
    public MutualFriendsFragment_ViewBinding(MutualFriendsFragment target, View source) {
        this.target = target;

        target.mutualRecycleView = Utils.findRequiredViewAsType(source, R.id.mutual_friends_recycle_view, "field 'mutualRecycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MutualFriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mutualRecycleView = null;
    }
}
