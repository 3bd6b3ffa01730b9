/*
 * Screen callbacks for the stored user's photo album: MySelfieBookService shows progress before
 * each fetch or upload, hides it on each outcome, and passes the reply on.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.presenter;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Photo;

import java.util.List;

public interface IMySelfieBookView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    /**
     * Reached only when err_code is EC100 or EC10011; any other code is toasted by the service
     * instead.
     */
    void onReceivedGetSelfieBookResponse(APIResponse apiResponse);
    void onReceivedUploadResponse(APIResponse apiResponse);

    void startGridViewOnAlbumClick(List<Photo> album);

    void onShareAlbumButtonClick(String share_url);
}
