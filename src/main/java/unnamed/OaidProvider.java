/*
 * Lazily created singleton that asks a fixed content provider, through its call method, for a
 * device identifier and whether identifiers are supported. Each query picks its access path by SDK
 * level and reads a result Bundle in which code 0 means success; any thrown error is logged and
 * becomes an empty string or false.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class OaidProvider {

	private static final Uri identityUri = Uri.parse("content://cn.nubia.identity/identity");

	/**
	 * Volatile with double-checked locking, so one instance is published to all threads; the
	 * context of the first caller is kept.
	 */
	private static volatile OaidProvider instance;
	private final Context context;

	private OaidProvider(Context context) {
		this.context = context;
	}

	public static OaidProvider getInstance(Context context) {
		if (instance == null) {
			synchronized (OaidProvider.class) {
				if (instance == null) {
					instance = new OaidProvider(context);
				}
			}
		}
		return instance;
	}

	private String callbackSafely(String nb, String parameter) {
		try {

			Bundle bundle;
			final int sdkInt = Build.VERSION.SDK_INT;
			// From API 17 an unstable client is acquired and then freed, by close from API 24 and
			// by release before that; older versions call the resolver directly.
			if (sdkInt >= 17) {
				ContentProviderClient client = context.getContentResolver()
						.acquireUnstableContentProviderClient(identityUri);
				bundle = client.call(parameter, null, null);
				if (client != null) {
					if (sdkInt >= 24) {
						client.close();
					} else {
						client.release();
					}
				}
			} else {
				bundle = context
						.getContentResolver()
						.call(identityUri, parameter, null, null);
			}
			if (bundle != null) {
				int code = bundle.getInt("code", -1);
				if (code == 0) {
					// Any other code, or a null bundle, falls through to the empty string below.
					return bundle.getString("id");
				}

			}
		} catch (Throwable throwable) {
			SdkLogUtils.printError(throwable);
		}
		return "";
	}

	public final String getOaid() {
		return callbackSafely(null, "getOAID");
	}

	public final boolean isSupported() {
		try {
			Bundle bundle;
			final int sdkInt = Build.VERSION.SDK_INT;
			if (sdkInt >= 17) {
				ContentProviderClient client = context.getContentResolver()
						.acquireUnstableContentProviderClient(identityUri);
				bundle = client.call("isSupport", null, null);
				if (client != null) {
					if (sdkInt >= 24) {
						client.close();
					} else {
						client.release();
					}
				}
			} else {
				bundle = context
						.getContentResolver()
						.call(identityUri, "isSupport", null, null);
			}

			int code = bundle.getInt("code", -1);
			if (code == 0) {
				// When the code is 0 but the flag is absent, support is taken as true.
				return bundle.getBoolean("issupport", true);
			}
		} catch (Throwable throwable) {
			SdkLogUtils.printError(throwable);
		}
		return false;
	}
}
