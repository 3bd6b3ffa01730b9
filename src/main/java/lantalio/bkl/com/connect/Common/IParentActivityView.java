/*
 * Declares only the progress dialog show and hide pair, the same two methods IMainActivity begins
 * with.
 */
package lantalio.bkl.com.connect.Common;

public interface IParentActivityView
{

	public void onProgressDialogShow();

	public void onProgressDialogHide();


}
