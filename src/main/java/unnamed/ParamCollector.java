/*
 * Collects key/value records for tracking into lists that only the root of a parent chain owns.
 * Each add method builds an AdTrackInfo with the key in platformId and the value in ritId, plus
 * adType for addIntPair. It then appends the record at the root, forwarding through the parent
 * links from any child. Subclasses supply the key, an optional suffix and the attach step, and
 * addValue and addTaggedValue use these to turn a single value into a pair.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ParamCollector {

    /**
     * Null marks the root; a non-null parent receives every add call.
     */
    private final ParamCollector parent;

    public List<AdTrackInfo> pairs;
    public List<AdTrackInfo> plainPairs;
    public List<AdTrackInfo> typedPairs;


    public ParamCollector(ParamCollector parent) {
        this.parent = parent;
        // Only the root allocates lists; children keep them null and must not read them, since
        // their records land in the root's lists.
        if (parent == null) {
            pairs = new ArrayList<>();
            plainPairs = new ArrayList<>();
            typedPairs = new ArrayList<>();
        }
    }

    public abstract void attach(Context context);

    public String getPrefix() {
        return "";
    }

    public String getSuffix() {
        return "";
    }

    public abstract String getKey();

    public void addPair(String k, String v) {
        if (parent == null) {
            final AdTrackInfo info = new AdTrackInfo();
            info.platformId = k;
            info.ritId = v;

            plainPairs.add(info);

        } else {
            parent.addPair(k, v);
        }
    }

    /**
     * Records go to typedPairs with adType set, whereas addTypedPair uses the same list but leaves
     * adType unset.
     */
    public void addIntPair(String k, int type, String v) {
        if (parent == null) {
            final AdTrackInfo info = new AdTrackInfo();
            info.platformId = k;
            info.adType = type;
            info.ritId = v;

            typedPairs.add(info);
        } else {
            parent.addIntPair(k, type, v);
        }
    }

    public void addTypedPair(String k, String v) {
        if (parent == null) {
            final AdTrackInfo info = new AdTrackInfo();
            info.platformId = k;
            info.ritId = v;

            typedPairs.add(info);
        } else {
            parent.addTypedPair(k, v);
        }
    }

    public void addValue(String v) {
        // Null or empty values are dropped, so no pair is recorded for them.
        if (TextUtils.isEmpty(v)) {
            return;
        }
        // Without a suffix the value is stored as given; otherwise a string from StringLookup and
        // then the suffix are appended to it.
        if (TextUtils.isEmpty(getSuffix())) {
            addPair(getKey(), v);
        } else {
            addPair(getKey(), v + StringLookup.decodeText("") + getSuffix());
        }
    }

    /**
     * Unlike addValue, v is not checked for emptiness and it becomes the key; the value is built
     * from a StringLookup string plus any suffix.
     */
    public void addTaggedValue(String v) {
        if (TextUtils.isEmpty(getSuffix())) {
            addTaggedPair(v, StringLookup.decodeText(""));
        } else {
            addTaggedPair(v, StringLookup.decodeText("") + getSuffix());
        }
    }

    public void addTaggedPair(String k, String v) {
        if (parent == null) {
            final AdTrackInfo info = new AdTrackInfo();
            info.platformId = k;
            info.ritId = v;

            pairs.add(info);
        } else {
            parent.addTaggedPair(k, v);
        }
    }

    /**
     * Reads two static fields, an Integer code and a String name, by reflection from the class
     * named k. Any failure, whether the class or a field is absent, a field is not static or a
     * cast fails, yields null rather than a partly filled result.
     */
    public AdVersionRegistry.VersionConfig readConstantPair(String k) {
        final AdVersionRegistry.VersionConfig p = new AdVersionRegistry.VersionConfig();
        try {
            final Class<?> clz = Class.forName(k);
            final Field fc = clz.getDeclaredField(StringLookup.decodeText(""));
            final Field fn = clz.getDeclaredField(StringLookup.decodeText(""));

            fc.setAccessible(true);
            fn.setAccessible(true);

            p.code = (Integer) fc.get(null);
            p.name = (String) fn.get(null);

            return p;
        } catch (Exception e) {
            // class or fields not present: no version info
        }

        return null;
    }
}
