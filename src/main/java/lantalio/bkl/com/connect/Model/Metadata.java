/*
 * Holds a poll's title, URL and image URL as three Strings, with a toString that prints all three.
 */
package lantalio.bkl.com.connect.Model;

public class Metadata {
    private String pollTitle,pollUrl,imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPollTitle() {
        return pollTitle;
    }

    public void setPollTitle(String pollTitle) {
        this.pollTitle = pollTitle;
    }

    public String getPollUrl() {
        return pollUrl;
    }

    public void setPollUrl(String pollUrl) {
        this.pollUrl = pollUrl;
    }

    /**
     * Prints imageUrl first, not in declaration order, and a null prints as the text null inside
     * quotes, e.g. Metadata{imageUrl='null', pollTitle='Vote', pollUrl='u'}.
     */
    @Override
    public String toString() {
        return "Metadata{" +
                "imageUrl='" + imageUrl + '\'' +
                ", pollTitle='" + pollTitle + '\'' +
                ", pollUrl='" + pollUrl + '\'' +
                '}';
    }
}
