/*
 * Callbacks for a selfie grid: showing and hiding a progress dialog, and image clicks by position.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter;

import android.view.View;

public interface IUsersSelfieGridView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onSelfieImageViewClick(int position,View view);
}
