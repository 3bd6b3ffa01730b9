package lantalio.bkl.com.connect;

/** Permissions this application might request.
*/
public final class Manifest 
{
    /**
     * The lowercase nested class makes references read Manifest.permission.C2D_MESSAGE.
     */
    public static final class permission 
    {
        /**Permission to receive GCM messages.
		*/
        public static final String C2D_MESSAGE = 
            "com.bkl.lantalio.permission.C2D_MESSAGE";
    }
}
