/*
 * Creates ControllerBase watchers for one package. Attaching registers a package-added receiver on
 * the application, which calls host.onFinished with the package name when that package is
 * installed; detaching unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Makes the watcher of one app package's install: once attached, it tells its host when the package has been
 * installed.
 */
public final class NotifierFactory {

    private NotifierFactory() {
    }

    public static ControllerBase create(String packageName) {
        return new InstallNotifier(packageName);
    }

    private static final class InstallNotifier extends ControllerBase {

        private final String packageName;
        private BroadcastReceiver receiver;

        InstallNotifier(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void onAttached() {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: URI, so a filter without this scheme would never
            // match.
            filter.addDataScheme("package");
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Uri data = intent.getData();
                    // The URI's scheme-specific part is the package name; broadcasts for other
                    // packages are ignored, as are events that arrive with no host.
                    if (data != null && packageName.equals(data.getSchemeSpecificPart()) && host != null) {
                        host.onFinished(packageName);
                    }
                }
            };
            SceneAdSdk.getApplication().registerReceiver(receiver, filter);
        }

        @Override
        public void onDetached() {
            if (receiver != null) {
                SceneAdSdk.getApplication().unregisterReceiver(receiver);
                // Clearing the field makes a second detach a no-op, since unregistering a receiver
                // that is not registered throws.
                receiver = null;
            }
        }
    }
}
