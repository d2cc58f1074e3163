/*
 * Holds the guide's server settings in public fields, plus local state: the last guided target,
 * the app the user chose and a count of guides. isAllowed follows showEnabled. isWithinLimits
 * compares the count with maxLevel, and setTitle raises the count by one for each recorded guide.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The inside guide's configuration as the server sends it ({@link RemoteConfigRequest} fills the fields):
 * its switches, its timings and the apps it guides to, plus what was last guided and which app the user chose.
 */
public class PositionConfigFlags {

    /** The guide is switched on. */
    public boolean showEnabled;
    /** Seconds between two guides. */
    public int minLevel;
    public int retryCount;
    /** Most guides shown. */
    public int maxLevel;

    public boolean getRetryCount;
    public boolean getMinLevel;
    public boolean getTitle;

    public boolean enabled;
    public boolean isLoadEnabled;

    /** The apps the guide leads to. */
    public ArrayList<InsideGuideInfo> getMaxLevel;

    /** What was guided last: an ad position or an app's package. */
    private String title;
    /** The package of the app the user chose to install. */
    private String subtitle;
    /** Guides shown so far. */
    private int guidedCount;

    public int getMinLevel() {
        return minLevel;
    }

    public boolean isAllowed() {
        return showEnabled;
    }

    public boolean isWithinLimits() {
        // With maxLevel 3, guides are allowed while guidedCount is 0, 1 or 2; a maxLevel of 0 or
        // less allows none.
        return guidedCount < maxLevel;
    }

    /** Records a guide to the given position or package. */
    public void setTitle(String title) {
        this.title = title;
        // The count lives only in this object, so every new instance starts it at 0.
        guidedCount++;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
