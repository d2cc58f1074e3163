/*
 * Keeps three values (cache_e, cache_m, c_time) in memory and, as encrypted Base64 JSON, in
 * OutDfpStore. It also merges cache_e into an encrypted, Java-serialized map keyed by
 * SourceKeyHolder's key. That map is saved in PreferenceStore and, when both storage permissions
 * are granted, in a file in CryptoUtils.getStorageDir. getCache serves from memory when cache_e is
 * set and otherwise reloads from OutDfpStore; saveCache updates every copy. The single instance is
 * created lazily, and getCache and saveCache synchronize on it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CacheManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CacheManager instance;
    private OutDfpStore outDfpStore = null;
    /**
     * Raw map of String keys to String values; only cache_e, cache_m and c_time are put into it.
     */
    private ConcurrentHashMap cacheMap = new ConcurrentHashMap<>(10);
    private Context context;

    /**
     * If construction fails, the error is only logged and outDfpStore stays null; later calls then
     * throw inside their own try blocks and fall back to their failure results.
     */
    private CacheManager(Context context) {
        try {
            this.context = context;
            this.outDfpStore = new OutDfpStore(context);
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
    }

    /**
     * The first caller's Context is kept, and contexts passed later are ignored.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    // Serializes the map, encrypts it and returns it Base64-encoded; "" on failure.
    private String serializeMap(HashMap map) {
        ObjectOutputStream objectOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(map);
            // Flag 0 is Base64.DEFAULT, the same flag deserializeMap decodes with.
            byte[] encrypted = CipherUtils.encrypt(byteArrayOutputStream.toByteArray(), "YOUR_16_BYTE_KEY".getBytes());
            return new String(Base64.encode(encrypted, 0));
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
            return "";
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Empty content is skipped. Otherwise the parent directories are created and the file is
     * overwritten, not appended to.
     */
    public static void writeCacheFile(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileWriter fileWriter = null;
        try {
            File file = new File(CryptoUtils.getStorageDir(context, false), new String(Base64.decode("Lm91a2R0ZnQ=", 0)));
            new File(file.getParent()).mkdirs();
            fileWriter = new FileWriter(file, false);
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * On success returns ((true, ""), cacheMap); the inner string is empty because the
     * StringBuilder is never written. Otherwise returns ((true, "8"), null). Example: a stored
     * cache_e of "abc" yields ((true, ""), map holding abc), while an empty store yields ((true,
     * "8"), null).
     */
    public final synchronized Pair getCache() {
        try {
            if (this.cacheMap != null) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty((String) this.cacheMap.get("cache_e"))) {
                    return Pair.create(Pair.create(Boolean.valueOf(true), stringBuilder.toString()), this.cacheMap);
                }
            }
            // Cleared before reloading, so values from an earlier read cannot outlive a failed
            // decode.
            this.cacheMap.clear();
            String stored = this.outDfpStore.getKwtk();
            if (!TextUtils.isEmpty(stored)) {
                byte[] decoded;
                try {
                    decoded = Base64.decode(stored, 0);
                } catch (Throwable th) {
                    decoded = null;
                }
                // Fall back to URL-safe Base64
                if (decoded == null) {
                    try {
                        // Flag 8 is Base64.URL_SAFE.
                        decoded = Base64.decode(stored, 8);
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    // If both decodes failed, decoded is null, decryption throws, and the error is
                    // logged; the map stays empty and the "8" result follows.
                    JSONObject jSONObject = new JSONObject(new String(CipherUtils.decrypt(decoded, "YOUR_16_BYTE_KEY".getBytes())));
                    this.cacheMap.put("cache_e", jSONObject.optString("cache_e", ""));
                    this.cacheMap.put("cache_m", jSONObject.optString("cache_m", ""));
                    // c_time is kept as a decimal string; a missing value becomes "0".
                    this.cacheMap.put("c_time", Long.toString(jSONObject.optLong("c_time", 0L)));
                } catch (Throwable th) {
                    SdkLogUtils.printError(th);
                }
            }
            // A decoded record whose cache_e is empty keeps its entries in the map but still
            // returns the "8" result.
            if (this.cacheMap != null && this.cacheMap.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty((String) this.cacheMap.get("cache_e"))) {
                    return Pair.create(Pair.create(Boolean.valueOf(true), stringBuilder.toString()), this.cacheMap);
                }
            }
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
        return Pair.create(Pair.create(Boolean.valueOf(true), "8"), null);
    }

    // Decrypts and deserializes a map written by serializeMap; an empty map on failure.
    public final LinkedHashMap deserializeMap(String serialized) {
        if (TextUtils.isEmpty(serialized)) {
            return null;
        }
        ObjectInputStream objectInputStream = null;
        try {
            if (TextUtils.isEmpty(serialized)) {
                return new LinkedHashMap<>();
            }
            byte[] decrypted = CipherUtils.decrypt(Base64.decode(serialized.getBytes(), 0), "YOUR_16_BYTE_KEY".getBytes());
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decrypted);
            objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!LinkedHashMap.class.getName().equals(name)
                            && !HashMap.class.getName().equals(name)
                            && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in cached map");
                    }
                    return super.resolveClass(desc);
                }
            };
            // A stream that holds a HashMap passes the class filter but fails this cast; the
            // ClassCastException is caught and an empty map is returned.
            return (LinkedHashMap) objectInputStream.readObject();
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return new LinkedHashMap<>();
    }

    /**
     * str becomes cache_e and str2 becomes cache_m. Memory is updated first, so getCache sees the
     * new values even if encryption or storage fails later.
     */
    public final synchronized void saveCache(String str, String str2) {
        LinkedHashMap linkedHashMap = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            this.cacheMap.put("c_time", Long.toString(currentTimeMillis));
            this.cacheMap.put("cache_e", str);
            this.cacheMap.put("cache_m", str2);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("c_time", currentTimeMillis);
            jSONObject.put("cache_e", str);
            jSONObject.put("cache_m", str2);
            byte[] encrypted = CipherUtils.encrypt(jSONObject.toString().getBytes(), "YOUR_16_BYTE_KEY".getBytes());
            byte[] encoded = null;
            try {
                encoded = Base64.encode(encrypted, 0);
            } catch (Throwable th) {
            }
            // Falls back to URL-safe Base64 if default encoding throws, matching the fallback in
            // getCache.
            if (encoded == null) {
                try {
                    encoded = Base64.encode(encrypted, 8);
                } catch (Throwable ignored) {
                }
            }
            if (encoded != null) {
                this.outDfpStore.setKwtk(new String(encoded));
            }
        } catch (Throwable ignored) {
        }
        // Merge the value into the keyed map kept in preferences and, with storage permission, in a file
        try {
            // Preferences are read first; the file is read only when preferences are empty and
            // both storage permissions are granted.
            String stored = PreferenceStore.getString(this.context, "k_w_o_d_out_dtt");
            if (TextUtils.isEmpty(stored)) {
                CryptoUtils.initStorage();
                if (PermissionHelper2.hasPermissions(this.context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    stored = readFile("Lm91a2R0ZnQ=");
                }
            }
            if (!TextUtils.isEmpty(stored)) {
                linkedHashMap = deserializeMap(stored);
                if (linkedHashMap != null) {
                    SourceKey sourceKey = SourceKeyHolder.instance;
                    String key = sourceKey.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        // Removing before putting moves the key to the end of the LinkedHashMap's
                        // order; putting alone would keep its old position.
                        if (linkedHashMap.containsKey(key)) {
                            linkedHashMap.remove(key);
                        }
                        linkedHashMap.put(sourceKey.getKey(), str);
                    }
                }
            }
            // Starts a new map holding only the current key when nothing was loaded. A non-empty
            // loaded map whose key was empty is kept as it is, without str.
            if (linkedHashMap == null || linkedHashMap.size() == 0) {
                linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put(SourceKeyHolder.instance.getKey(), str);
            }
            // The merged map always goes back to preferences, and to the file only when both
            // permissions are granted.
            String serialized = serializeMap(linkedHashMap);
            if (!TextUtils.isEmpty(serialized)) {
                PreferenceStore.putString(this.context, "k_w_o_d_out_dtt", serialized);
                CryptoUtils.initStorage();
                if (PermissionHelper2.hasPermissions(this.context, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    writeCacheFile(this.context, serialized);
                }
            }
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
    }

    // Reads the file whose name is given Base64-encoded; "" if missing or on error.
    public final String readFile(String encodedName) {
        try {
            File file = new File(CryptoUtils.getStorageDir(this.context, false), new String(Base64.decode(encodedName, 0)));
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                StringBuilder stringBuilder = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                return stringBuilder.toString().trim();
            }
        } catch (Throwable th) {
            SdkLogUtils.printError(th);
        }
        return "";
    }
}
