/*
 * Holds one selectable choice as a boxed id and its display text, both null until set.
 */
package lantalio.bkl.com.connect.Model;

public class Choice {
    private Integer choice_id;
    private String choice_text;

    public Integer getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(Integer choice_id) {
        this.choice_id = choice_id;
    }

    public String getChoice_text() {
        return choice_text;
    }

    public void setChoice_text(String choice_text) {
        this.choice_text = choice_text;
    }
}
