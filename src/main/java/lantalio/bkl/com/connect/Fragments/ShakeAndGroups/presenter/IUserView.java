/*
 * Only the progress dialog show and hide callbacks.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups.presenter;

public interface IUserView {
    void onProgressDialogShow();

    void onProgressDialogHide();
}
