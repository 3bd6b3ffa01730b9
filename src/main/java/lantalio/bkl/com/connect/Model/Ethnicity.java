/*
 * Pairs an ethnicity id with a display name.
 */
package lantalio.bkl.com.connect.Model;

public class Ethnicity {

    private int eth_id;
    private String name;

    public int getEth_id() {
        return eth_id;
    }

    public void setEth_id(int eth_id) {
        this.eth_id = eth_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the bare name, or null when it was never set, so text rendering of this object shows
     * the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
