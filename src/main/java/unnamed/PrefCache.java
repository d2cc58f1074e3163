package unnamed;

import com.tencent.mmkv.MMKV;

public class PrefCache {
    private final MMKV store = KeyValueStore.getStore(StringDecoder.decodeText(""));

    public String  getStringValue() { return store.getString(StringDecoder.decodeText(""), StringDecoder.decodeText("")); }
    public Long    getLongValue()   { return store.getLong(StringDecoder.decodeText(""), 0L); }
    public Long    getSecondLongValue() { return store.getLong(StringDecoder.decodeText(""), 0L); }

    public void setStringValue(String v)   { store.putString(StringDecoder.decodeText(""), v); }
    public void setLongValue(Long v)       { store.putLong(StringDecoder.decodeText(""), v); }
    public void setSecondLongValue(Long v) { store.putLong(StringDecoder.decodeText(""), v); }
}
