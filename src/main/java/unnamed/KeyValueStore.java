/*
 * Opens an MMKV store by id in single-process mode, so the store is not set up for sharing across
 * processes.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Opens the app's named key-value stores.
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE);
    }
}
