/*
 * Callbacks through which ProfileSettingsService shows or hides progress and hands settings
 * returned by the server to its view.
 */
package lantalio.bkl.com.connect.Fragments.ProfileSettings;

import lantalio.bkl.com.connect.Model.ConnectSettings;

public interface IProfileSettings {

    public void onProgressDialogShow();
    public void onProgressDialogHide();
    void onConnectSettingsUpdate(ConnectSettings connectSettings);
}
