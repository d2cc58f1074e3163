package unnamed;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class IdStorage {

    private static IdStorage instance;

    public static final String PREF_KEY = StringDecoder.decodeText("");
    private PreferenceStore2 storage;

    private IdStorage(Context context){
        storage = new PreferenceStore2(context, StringDecoder.decodeText(""));
    }

    public static IdStorage getInstance(Context context){
        if(instance == null){
            instance = new IdStorage(context);
        }
        return instance;
    }

    public String getStoredId(){
        return storage.getString(StringDecoder.decodeText(""));
    }

    public void saveId(String id){
        LogUtils.logi(StringDecoder.decodeText(""), StringDecoder.decodeText("") + id);
        storage.putString(StringDecoder.decodeText(""), id);
    }
}
