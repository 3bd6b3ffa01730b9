/*
 * Callbacks through which ConnectService hands code results and progress-dialog requests to its
 * screen.
 */
package lantalio.bkl.com.connect.Fragments.Connect;

import lantalio.bkl.com.connect.Model.CodeData;

public interface IConnectView {

    void onCodeReceived(CodeData codeData);

    void onConnectResponseReceived(CodeData codeData);

    void onProgressDialogShow();

    void onProgressDialogHide();


}
