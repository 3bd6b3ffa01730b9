/*
 * Holds one name string.
 */
package lantalio.bkl.com.connect.Model;

public class FUser {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
