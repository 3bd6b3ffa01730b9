/*
 * Callbacks for a screen that receives the favourite friends list and shows or hides progress.
 */
package lantalio.bkl.com.connect.Fragments.MyFavorite.presenter;

import lantalio.bkl.com.connect.Model.Favouritelist;

import java.util.List;

public interface IMyFavoriteView {
    void onFavoriteResponseReceived(List<Favouritelist> favouriteList);
    void onProgressDialogShow();
    void onProgressDialogHide();
}
