/*
 * Holds seventeen string constants, each equal to its own name in lower case and ending in "mt".
 */
package unnamed;

/**
 * The values are compile-time constant literals, so callers can use them in string switch labels
 * as well as equals checks.
 */
public class TrackingCodes {

    public static final String WMT = "wmt";

    public static final String IEMT = "iemt";

    public static final String MEMT = "memt";

    public static final String ISMT = "ismt";

    public static final String MCMT = "mcmt";

    public static final String BSMT = "bsmt";

    public static final String SSMT = "ssmt";

    public static final String TPMT = "tpmt";

    public static final String MBMT = "mbmt";

    public static final String GMT = "gmt";

    public static final String NMT = "nmt";

    public static final String BMT = "bmt";

    public static final String SPMT = "spmt";

    public static final String SNMT = "snmt";

    public static final String WMCMT = "wmcmt";

    public static final String SSNMT = "ssnmt";

    public static final String SMLMT = "smlmt";
}
