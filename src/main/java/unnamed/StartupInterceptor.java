/*
 * Router interceptor that can stop navigation for one startup marker. process reads the marker
 * from a URI query parameter, or uses an empty value for postcards without a URI; when it equals
 * startupValue and PreferenceStore reports online mode, it logs and returns without continuing,
 * otherwise it continues the route.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * 主界面启动拦截
 */
@Interceptor(priority = 100, name = "启动主界面拦截器")
public class StartupInterceptor implements IInterceptor {

    private Context mContext;
    public static final String startupValue = StringLookup.decodeText("");

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        String path = postcard.getPath();
        String startupAd;
        if (uri == null) {
            postcard.getExtras().getBoolean(StringLookup.decodeText(""));
            if (path != null) {
                path.contains(StringLookup.decodeText(""));
            }
            startupAd = "";
        } else {
            uri.toString().contains(StringLookup.decodeText(""));
            uri.toString().contains(StringLookup.decodeText(""));
            // getQueryParameter returns null when the parameter is missing, and equals then yields
            // false, so the route continues.
            startupAd = uri.getQueryParameter(StringLookup.decodeText(""));
        }

        if (startupValue.equals(startupAd)) {
            Context application = AppContextHolder.getContext();
            boolean isOnlineMode = PreferenceStore.isOnlineMode(application);

            if (isOnlineMode) {
                // On this path neither onContinue nor onInterrupt is called on the callback.
                Logger3.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
                // 此处不继续路由
                return;
            }
            Logger3.log(StringLookup.decodeText(""), StringLookup.decodeText(""));
        }
        callback.onContinue(postcard);
    }

}
