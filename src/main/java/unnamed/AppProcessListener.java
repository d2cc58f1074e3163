package unnamed;

import com.lorvaria.cleaner.data.AppProcessInfo;

public interface AppProcessListener {
    void onAppProcessResult(AppProcessInfo info, boolean resolved);
}
