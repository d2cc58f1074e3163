/*
 * Reads and writes one string and two long values in an MMKV store taken from KeyValueStore; the
 * store name is computed once per instance, and each key is computed by StringLookup.decodeText on
 * every call.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class PrefCache {
    private final MMKV store = KeyValueStore.getMmkv(StringLookup.decodeText(""));

    public String  getStringValue() { return store.getString(StringLookup.decodeText(""), StringLookup.decodeText("")); }
    /**
     * MMKV's getLong returns a primitive that is autoboxed to Long, and a missing key yields 0L.
     */
    public Long    getLongValue()   { return store.getLong(StringLookup.decodeText(""), 0L); }
    public Long    getSecondLongValue() { return store.getLong(StringLookup.decodeText(""), 0L); }

    public void setStringValue(String v)   { store.putString(StringLookup.decodeText(""), v); }
    /**
     * A null argument throws NullPointerException when it is unboxed for putLong.
     */
    public void setLongValue(Long v)       { store.putLong(StringLookup.decodeText(""), v); }
    public void setSecondLongValue(Long v) { store.putLong(StringLookup.decodeText(""), v); }
}
