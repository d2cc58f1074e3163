/*
 * Binds to an external device-ID service and reports the outcome to a callback. fetchDid binds and
 * then blocks the calling thread on a one-count latch for up to 10 seconds. The outcome depends on
 * whether didProvider is non-null after that wait, not on whether the latch was released.
 * deliverResult passes a non-empty string from the provider's a() to the listener's a(), and
 * otherwise calls the listener's e(). getConnectedLatch exposes the latch that fetchDid waits on.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AsusDidClient {

	public com.yxcorp.kuaishou.addfp.kwai.a.kwai.b_2 didProvider;
	private com.yxcorp.kuaishou.addfp.kwai.a.b_2 didListener;
	/**
	 * Counts from one and is never reset here, so once it is released, later waits return
	 * immediately.
	 */
	private CountDownLatch connectedLatch = new CountDownLatch(1);
	private ServiceConnection serviceConnection = new DidServiceConnection(this);
	private Context context;

	public AsusDidClient(Context ctx) {
		this.context = ctx;
	}

	public static CountDownLatch getConnectedLatch(AsusDidClient client) {
		return client.connectedLatch;
	}

	/**
	 * Any exception, including one from a null listener, is logged and not rethrown.
	 */
	private void deliverResult(boolean receivedResult) {
		try {
			if (receivedResult) {
				String did = didProvider.a();

				if (!TextUtils.isEmpty(did)) {
					didListener.a(did);
					return;
				}
			}

			didListener.e();
		} catch (Throwable error) {
			SdkLogUtils.printError(error);
		}
	}

	public final void unbind() {
		if (serviceConnection != null && context != null) {
			context.unbindService(serviceConnection);
		}
	}

	public final void fetchDid(com.yxcorp.kuaishou.addfp.kwai.a.b_2 callback) {
		try {
			didListener = callback;
			Intent serviceIntent = new Intent("com.asus.msa.action.ACCESS_DID");

			ComponentName targetService = new ComponentName(
					"com.asus.msa.SupplementaryDID",
					"com.asus.msa.SupplementaryDID.SupplementaryDIDService");
			serviceIntent.setComponent(targetService);

			boolean bound = context.bindService(
					serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE
			);

			if (!bound) {
				deliverResult(false);
			} else {
				// The boolean result of the wait is ignored; an interrupt here is caught below and
				// reported as failure.
				connectedLatch.await(10L, TimeUnit.SECONDS);

				if (didProvider == null) {
					deliverResult(false);
				} else {
					deliverResult(true);
				}
			}
		} catch (Throwable error) {
			deliverResult(false);
		}
	}
}
