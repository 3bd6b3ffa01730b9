package lantalio.bkl.com.connect.Fragments.hotNotes.Presenter;

import lantalio.bkl.com.connect.Model.APIResponse;

/**
 * View side of the hot notes screen. The three onPlayVideoButtonClick overloads share the first
 * five arguments and differ only in the trailing values they pass on.
 */
public interface IHotNotesView {

    void onProgressDialogShow();

    void onProgressDialogHide();

    void onGetHotNotesResponseReceived(APIResponse apiResponse);

    void onUploadSuccessResponseReceived();

    void onPlayVideoButtonClick(String videoUrl, String userName, String userPic, long datePosted, int userId, String thumbnailUrl, String videoTitle);

    void onPlayVideoButtonClick(String videoUrl, String userName, String userPic, long datePosted, int userId, String thumbnailUrl);

    void onPlayVideoButtonClick(String videoUrl, String userName, String userPic, long datePosted, int userId);

    void getUserProfileCard(int userId);
}
