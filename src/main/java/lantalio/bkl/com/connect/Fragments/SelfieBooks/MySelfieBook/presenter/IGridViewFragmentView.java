package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter;

import android.view.View;

/**
 * Callbacks for a selfie grid screen. MySelfieBookService calls only the two progress-dialog
 * methods here.
 */
public interface IGridViewFragmentView {
    void onProgressDialogShow();

    void onProgressDialogHide();

    void onEditPicCaptionClick(int slm_id);

    void onSelfieImageViewClick(int postion, View view);

    void OnDeletePicButtonClick(int slm_id);
}
