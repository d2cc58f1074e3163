/*
 * Process-wide store of a single ID string kept in a PreferenceStore2; saveId logs the value and
 * then writes it, and getStoredId reads it back.
 */
package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class IdStorage {

    private static IdStorage instance;

    public static final String PREF_KEY = StringLookup.decodeText("");
    private PreferenceStore2 storage;

    private IdStorage(Context context){
        storage = new PreferenceStore2(context, StringLookup.decodeText(""));
    }

    /**
     * Created lazily without locking; the context of the first call is used and later contexts are
     * ignored.
     */
    public static IdStorage getInstance(Context context){
        if(instance == null){
            instance = new IdStorage(context);
        }
        return instance;
    }

    public String getStoredId(){
        return storage.getString(StringLookup.decodeText(""));
    }

    public void saveId(String id){
        LogUtils.logi(StringLookup.decodeText(""), StringLookup.decodeText("") + id);
        storage.putString(StringLookup.decodeText(""), id);
    }
}
