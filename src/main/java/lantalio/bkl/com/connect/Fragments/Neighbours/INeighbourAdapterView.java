/*
 * Callbacks a neighbour list adapter raises for icon clicks and non-pro prompts.
 */
package lantalio.bkl.com.connect.Fragments.Neighbours;

import lantalio.bkl.com.connect.Model.Neighbour;

public interface INeighbourAdapterView {
    void onNeighboursIconsClicks(int position, Neighbour neighbour);

    void showNonProDialog();
}
