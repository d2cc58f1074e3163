/*
 * Returns the MMKV instance for a given name by handing the call straight to KeyValueStore.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvProvider {
    public static MMKV getMmkv(String str) {
        return KeyValueStore.getMmkv(str);
    }
}
