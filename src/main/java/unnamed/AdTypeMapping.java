/*
 * Maps an ad loader to an AdSourceType through a two-level table filled once in the static
 * initializer: the outer key is a source-type string obtained from StringLookup.decodeText, and
 * the inner key is the loader's integer ad type. resolveAdSourceType reads the loader's source,
 * picks the inner table by that source's getSourceType() and then the entry by getAdType(). A gap
 * anywhere along that path ends in AdSourceType.OTHER: no usable source, no inner table for the
 * source type, or no entry for the ad type. The outer map is a public static HashMap, so any code
 * can read or change it after initialization.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.source.AdSource;
import com.xmiles.sceneadsdk.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告类型映射表。
 */
public class AdTypeMapping {

    /**
     * source type -> (ad type -> AdSourceType)
     */
    public static final Map<String, Map<Integer, AdSourceType>> AD_TYPE_MAP = new HashMap<>();

    static {
        // Each inner table is put into AD_TYPE_MAP before its entries are added. This works
        // because the outer map holds a reference to the same HashMap object, so later puts
        // through typeMap are visible through AD_TYPE_MAP. Reassigning typeMap at the start of
        // each block leaves the earlier table in place and starts a fresh one.
        Map<Integer, AdSourceType> typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // Several codes share a result: here 3, 5 and 7 all give FEED. Codes with no entry in this
        // table, such as 1, 2 or 4, come out as OTHER from resolveAdSourceType.
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(5, AdSourceType.FEED);
        typeMap.put(6, AdSourceType.REWARD_VIDEO);
        typeMap.put(7, AdSourceType.FEED);
        typeMap.put(8, AdSourceType.SPLASH);
        typeMap.put(9, AdSourceType.INTERACTION);
        typeMap.put(10, AdSourceType.BANNER);
        typeMap.put(11, AdSourceType.INTERACTION);
        typeMap.put(12, AdSourceType.FULL_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // In this table 1, 6, 12 and 15 all give INTERACTION, and 20, 21 and 23 give BANNER; the
        // codes are sparse, so ad type 3, for example, has no entry here.
        typeMap.put(1, AdSourceType.INTERACTION);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(4, AdSourceType.FEED);
        typeMap.put(5, AdSourceType.FULL_VIDEO);
        typeMap.put(6, AdSourceType.INTERACTION);
        typeMap.put(7, AdSourceType.SPLASH);
        typeMap.put(8, AdSourceType.FEED);
        typeMap.put(12, AdSourceType.INTERACTION);
        typeMap.put(15, AdSourceType.INTERACTION);
        typeMap.put(16, AdSourceType.FEED);
        typeMap.put(17, AdSourceType.FEED);
        typeMap.put(20, AdSourceType.BANNER);
        typeMap.put(21, AdSourceType.BANNER);
        typeMap.put(23, AdSourceType.BANNER);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // Keys are put out of numeric order here (9 before 4); HashMap ignores insertion order, so
        // only the key-value pairs matter.
        typeMap.put(2, AdSourceType.SPLASH);
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(9, AdSourceType.FEED);
        typeMap.put(4, AdSourceType.FEED);
        typeMap.put(5, AdSourceType.FEED);
        typeMap.put(6, AdSourceType.REWARD_VIDEO);
        typeMap.put(7, AdSourceType.BANNER);
        typeMap.put(8, AdSourceType.INTERACTION);
        typeMap.put(10, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(2, AdSourceType.FEED);
        typeMap.put(3, AdSourceType.INTERACTION);
        typeMap.put(4, AdSourceType.BANNER);
        typeMap.put(5, AdSourceType.FULL_VIDEO);
        typeMap.put(6, AdSourceType.SPLASH);
        typeMap.put(7, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // Single-entry tables like this one resolve only ad type 1; any other code on such a
        // source yields OTHER.
        typeMap.put(1, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.BANNER);
        typeMap.put(2, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        // OTHER is stored explicitly for ad type 2, which gives the same result as leaving 2 out,
        // since resolveAdSourceType also returns OTHER for a missing entry.
        typeMap.put(2, AdSourceType.OTHER);
        typeMap.put(3, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(2, AdSourceType.OTHER);
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(5, AdSourceType.OTHER);
        typeMap.put(6, AdSourceType.REWARD_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.FEED);
        typeMap.put(2, AdSourceType.INTERACTION);
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(4, AdSourceType.SPLASH);
        typeMap.put(5, AdSourceType.REWARD_VIDEO);
        typeMap.put(6, AdSourceType.FULL_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // Two codes, 1 and 4, give REWARD_VIDEO in this table, and 2 and 5 both give FEED.
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(2, AdSourceType.FEED);
        typeMap.put(3, AdSourceType.INTERACTION);
        typeMap.put(4, AdSourceType.REWARD_VIDEO);
        typeMap.put(5, AdSourceType.FEED);
        typeMap.put(7, AdSourceType.BANNER);
        typeMap.put(6, AdSourceType.SPLASH);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(2, AdSourceType.FULL_VIDEO);
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(4, AdSourceType.FEED);
        typeMap.put(5, AdSourceType.FEED);
        typeMap.put(6, AdSourceType.OTHER);
        typeMap.put(7, AdSourceType.SPLASH);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(2, AdSourceType.INTERACTION);
        typeMap.put(3, AdSourceType.FEED);
        typeMap.put(4, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.BANNER);
        typeMap.put(2, AdSourceType.SPLASH);
        typeMap.put(3, AdSourceType.INTERACTION);
        typeMap.put(4, AdSourceType.FEED);
        typeMap.put(5, AdSourceType.REWARD_VIDEO);
        typeMap.put(6, AdSourceType.FULL_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(3, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(3, AdSourceType.FULL_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.FEED);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(3, AdSourceType.INTERACTION);
        typeMap.put(4, AdSourceType.SPLASH);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.REWARD_VIDEO);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(3, AdSourceType.FULL_VIDEO);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(5, AdSourceType.BANNER);
        typeMap.put(6, AdSourceType.FEED);
        typeMap.put(7, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        // Entries 6 and 8 both map to FEED, while 2 through 5 and 7 are absent and fall back to
        // OTHER.
        typeMap.put(1, AdSourceType.REWARD_VIDEO);
        typeMap.put(8, AdSourceType.FEED);
        typeMap.put(6, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(5, AdSourceType.BANNER);
        typeMap.put(8, AdSourceType.FEED);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(1, AdSourceType.SPLASH);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(8, AdSourceType.FEED);
        typeMap.put(9, AdSourceType.FEED);
        typeMap.put(12, AdSourceType.INTERACTION);

        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
        typeMap.put(2, AdSourceType.REWARD_VIDEO);
        typeMap.put(4, AdSourceType.INTERACTION);
        typeMap.put(1, AdSourceType.SPLASH);

        // This last table gets no entries, so any loader whose source type selects it resolves to
        // OTHER for every ad type.
        typeMap = new HashMap<>();
        AD_TYPE_MAP.put(StringLookup.decodeText(""), typeMap);
    }

    /**
     * Returns the AdSourceType for a loader by two map lookups. Example: if the loader's source
     * type selects the first table and getAdType() is 6, the result is REWARD_VIDEO; with ad type
     * 4 the inner lookup misses and the method returns OTHER.
     */
    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        AdSourceType result = null;
        AdSource source = loader.getSource();
        // Both a null source and a NullAdSource instance skip the lookups entirely and end in
        // OTHER.
        if (source != null && !(source instanceof NullAdSource)) {
            // A source type that was never registered gives a null inner table, so no ad-type
            // lookup is made.
            Map<Integer, AdSourceType> typeMapping = AD_TYPE_MAP.get(loader.getSource().getSourceType());
            if (typeMapping != null) {
                result = typeMapping.get(loader.getAdType());
            }
        }

        // Reached with null from any of the misses above, which are all reported the same way.
        if (result == null) {
            return AdSourceType.OTHER;
        }

        return result;
    }

}
