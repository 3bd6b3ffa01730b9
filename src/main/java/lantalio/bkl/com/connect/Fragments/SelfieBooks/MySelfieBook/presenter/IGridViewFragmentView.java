/*
 * Progress-dialog callbacks used by MySelfieBookService's caption and delete requests, plus click
 * events keyed by a photo's list position.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter;

import android.view.View;

public interface IGridViewFragmentView {
    void onProgressDialogShow();

    void onProgressDialogHide();

    void onEditPicCaptionClick(int position);

    void onSelfieImageViewClick(int position, View view);

    void OnDeletePicButtonClick(int position);
}
