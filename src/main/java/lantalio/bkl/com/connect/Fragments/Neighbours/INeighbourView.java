/*
 * Receives the loaded neighbour connections list and toggles the progress dialog around loading.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import lantalio.bkl.com.connect.Model.Neighbour;

import java.util.List;

public interface INeighbourView {
     void onConnectionReceived(List<Neighbour> connectionList);
     void onProgressDialogShow();
     void onProgressDialogHide();


}
