// Stand-in for com.xmiles.sceneadsdk.base.services.ISupportService (the maker's ad SDK, not served): the SDK's support pages (wheel, sign-in, withdraw).
package com.xmiles.sceneadsdk.base.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.xmiles.sceneadsdk.base.common.ad.SceneAdPath;

import unnamed.ApplicationHolder;

/**
 * Service of the SDK's support pages (wheel, sign-in, withdraw); unnamed.ServiceLocator creates and holds it.
 */
public interface ISupportService extends ApplicationHolder {

    /** Opens the withdraw page. */
    void launchWithdrawActivity(Context context);

    /** Opens the lucky wheel page with the intent's extras (its config and path). */
    void openWheel(Context context, Intent intent);

    /** Opens the sign-in welfare page with the intent's extras. */
    void openSignFuliActivity(Context context, Intent intent);

    /** Shows the sign-in dialog that the JSON describes. */
    void showSignInDialog(String signInInfo, SceneAdPath sceneAdPath);

    /**
     * The service used when the support module is not in the app: it keeps the application and opens no page.
     */
    class EmptyService implements ISupportService {
        private Application application;

        @Override
        public Application getApplication() {
            return application;
        }

        @Override
        public Context getApplicationContext() {
            return application;
        }

        @Override
        public void init(Application application) {
            this.application = application;
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }

        @Override
        public void openWheel(Context context, Intent intent) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
        }

        @Override
        public void showSignInDialog(String signInInfo, SceneAdPath sceneAdPath) {
        }
    }
}
