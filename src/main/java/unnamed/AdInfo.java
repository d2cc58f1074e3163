/*
 * Plain holder of one ad's identifiers for analytics; the public fields are set directly, while
 * source, place and channel can only be read here.
 */
package unnamed;

/**
 * The ad an analytics event is about: its position, type, strategy and source.
 */
public class AdInfo {

    public String positionId;

    public String positionName;

    public int type;

    public String stgId;

    public String adposId;

    private String sourceId;

    private String placeId;

    private int channelId;

    public String getSourceId() {
        return sourceId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getChannelId() {
        return channelId;
    }
}
