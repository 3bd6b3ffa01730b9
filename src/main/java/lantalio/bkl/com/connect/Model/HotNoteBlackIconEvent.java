/*
 * Has no fields, so an instance carries nothing beyond its class type.
 */
package lantalio.bkl.com.connect.Model;

public class HotNoteBlackIconEvent {

    public HotNoteBlackIconEvent(){


    }
}
