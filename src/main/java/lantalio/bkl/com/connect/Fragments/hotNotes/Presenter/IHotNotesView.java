package lantalio.bkl.com.connect.Fragments.hotNotes.Presenter;

import lantalio.bkl.com.connect.Model.APIResponse;

/**
 * View side of the hot notes screen. The three onPlayVideoButtonClick overloads share the first
 * five arguments and differ only in the trailing identifiers they pass on.
 */
public interface IHotNotesView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onGetHotNotesResponseReceived(APIResponse apiResponse);

    void onUploadSuccessResponseReceived();

    void onPlayVideoButtonClick(String videoUrl, String videoThumbUrl, String videoTitle, long videoDuration, int questionId, String videoId, String hotNoteId);

    void onPlayVideoButtonClick(String videoUrl, String videoThumbUrl, String videoTitle, long videoDuration, int questionId, String userName);

    void onPlayVideoButtonClick(String videoUrl, String videoThumbUrl, String videoTitle, long videoDuration, int questionId);

    void getUserProfileCard(int userId);
}
