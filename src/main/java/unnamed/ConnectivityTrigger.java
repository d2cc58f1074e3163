/*
 * Registers a broadcast receiver for a decoded action. When such a broadcast carries a NetworkInfo
 * in the CONNECTED state, it calls pause() on the owning task. checkAd gates the task on the
 * position flags. It rejects the task first when it is not allowed and then when it is outside its
 * limits, logging a message for each case.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

/**
 * 网络变化监听，网络连接时触发
 */
public final class ConnectivityTrigger extends BaseAdTask {
	public ConnectivityTrigger(@NonNull ToggleController handler) {
		super(handler);
	}

	@Override
	public boolean checkAd(PositionConfigFlags positionConfigItem) {
		if (!positionConfigItem.isAllowed()) {
			LogUtils.logd(TAG, StringLookup.decodeText(""));
			return false;
		}

		if (!positionConfigItem.isWithinLimits()) {
			LogUtils.logd(TAG, StringLookup.decodeText(""));
			return false;
		}

		return true;
	}

	@Override
	public void init(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		// Priority 1000 places this receiver early among receivers of an ordered broadcast.
		intentFilter.setPriority(1000);
		intentFilter.addAction(StringLookup.decodeText(""));
		// The receiver keeps this task as its owner and calls pause() on it.
		ConnectivityReceiver receiver = new ConnectivityReceiver(ConnectivityTrigger.this);
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public String getAdPositionId() {
		return StringLookup.decodeText("");
	}

	public static class ConnectivityReceiver extends BroadcastReceiver {
		private final BaseAdTask owner;

		public ConnectivityReceiver(@NonNull BaseAdTask handler) {
			this.owner = handler;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The analytics hook runs before any filtering, so even broadcasts ignored below are
			// reported.
			PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
			if (intent == null || intent.getAction() == null) {
				return;
			}
			String action = intent.getAction();
			if (!StringLookup.decodeText("").equals(action)) {
				return;
			}

			// The instanceof check also rejects a missing extra, since null is never an instance.
			Parcelable connectionInfo = intent.getParcelableExtra(StringLookup.decodeText(""));
			if (connectionInfo instanceof NetworkInfo) {
				NetworkInfo networkInfo = (NetworkInfo) connectionInfo;
				// Only the CONNECTED state acts; connecting, disconnected and other states are
				// ignored.
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					owner.pause();
				}
			}
		}
	}

}
