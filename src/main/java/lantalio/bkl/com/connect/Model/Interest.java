/*
 * Pairs an interest id with its text, and implementing Serializable lets it pass through Java
 * serialization.
 */
package lantalio.bkl.com.connect.Model;

import java.io.Serializable;

public class Interest implements Serializable {


    private int interest_id;

    private String interest_text;

    public Interest(){


    }

    public Interest(int interest_id, String interest_text){

     this.interest_text = interest_text;
     this.interest_id = interest_id;

    }

    /**
     * Sets only the id, so interest_text stays null and callers that show the text must handle
     * null.
     */
    public Interest(int interest_id){
        this.interest_id = interest_id;

    }


    public String getInterest_text() {
        return interest_text;
    }

    public void setInterest_text(String interest_text) {
        this.interest_text = interest_text;
    }

    public int getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(int interest_id) {
        this.interest_id = interest_id;
    }
}
