/*
 * Lets work in progress show and hide the screen's progress dialog.
 */
package lantalio.bkl.com.connect.Fragments.hotNotes.Presenter;

public interface IWriteHotNoteView {

    void onProgressDialogShow();

    void onProgressDialogHide();

}
