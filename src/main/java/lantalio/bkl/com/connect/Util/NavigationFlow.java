/*
 * Keeps two navigation values in one shared instance: whether the user came back from a fragment,
 * and which home pager page is current.
 */
package lantalio.bkl.com.connect.Util;

public class NavigationFlow {
    private static NavigationFlow singleton;
    private boolean isBackFromFragment = false;
    private int currentHomePagerIndex = 0;

    private NavigationFlow() {
    }

    /**
     * The instance is created on the first call and then returned unchanged, so every caller reads
     * and writes the same values.
     */
    public static NavigationFlow getInstance() {
        if (singleton == null) {
            singleton = new NavigationFlow();
        }
        return singleton;
    }

    public boolean isBackFromFragment() {
        return isBackFromFragment;
    }

    public void setBackFromFragment(boolean backFromFragment) {
        isBackFromFragment = backFromFragment;
    }

    public int getCurrentHomePagerIndex() {
        return currentHomePagerIndex;
    }

    public void setCurrentHomePagerIndex(int currentHomePagerIndex) {
        this.currentHomePagerIndex = currentHomePagerIndex;
    }
}
