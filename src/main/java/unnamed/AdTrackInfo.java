/*
 * Holds an ad's type, platform id and rit id; adType starts at Integer.MIN_VALUE rather than 0.
 */
package unnamed;

public class AdTrackInfo {

    public int adType;
    public String platformId;
    public String ritId;

    public AdTrackInfo(){
        adType = Integer.MIN_VALUE;
    }

}
