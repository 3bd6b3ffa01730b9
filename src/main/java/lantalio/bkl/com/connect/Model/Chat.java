/*
 * Holds one chat message with its sender, a date kept as text, and a type string.
 */
package lantalio.bkl.com.connect.Model;

public class Chat {

    private String message;
    private Integer senderId;
    private String date;
    private String type;

    /**
     * Lets an instance be created empty and filled through the setters.
     */
    public Chat() {
    }

    /**
     * senderId arrives as an int and is boxed, so this constructor never leaves it null.
     */
    public Chat(String message, int senderId, String date, String type) {
        this.message = message;
        this.senderId = senderId;
        this.date = date;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getSenderId() {
        return senderId;
    }

    /**
     * The setter takes an Integer, so unlike the constructor it can set senderId to null.
     */
    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
