/*
 * Pure static mapping helpers that keep no state.
 */
package unnamed;

/**
 * Names the source type of an ad for the UROI statistics from the "is direct" flag an ad carries.
 */
public final class AdSourceTypeMapper {

    public static final String DIRECT = "direct";
    public static final String NON_DIRECT = "non_direct";

    private AdSourceTypeMapper() {
    }

    public static String toAdSourceType(String isDirect) {
        // "1" and "true" in any casing give direct; null, "0", "yes" and every other value give
        // non_direct.
        return "1".equals(isDirect) || Boolean.parseBoolean(isDirect) ? DIRECT : NON_DIRECT;
    }

    /** The name a bid-loss report gives the winning network: its source type, which names the network. */
    public static String toSourceName(String sourceType) {
        return sourceType;
    }
}
