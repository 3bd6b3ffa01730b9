/*
 * Empty like HotNoteBlackIconEvent, so only its class tells the two apart.
 */
package lantalio.bkl.com.connect.Model;

public class HotNoteRedIconEvent {


    public HotNoteRedIconEvent(){


    }
}
