/*
 * Callbacks the selfie book screen implements: showing and hiding a progress dialog, receiving a
 * successful server response, and opening a month's photos.
 */
package lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.Presenter;

import lantalio.bkl.com.connect.Model.APIResponse;
import lantalio.bkl.com.connect.Model.Photo;

import java.util.List;

public interface IUserSelfieBookView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onUserSelfieBookResponseReceived(APIResponse response);

    void onUserSelfieImageView(List<Photo> photos);
}
