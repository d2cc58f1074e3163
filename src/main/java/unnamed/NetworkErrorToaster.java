/*
 * Turns an exception into short toast text, shows it on the main thread, and returns whether the
 * exception was a Volley error. showError and showErrorObject both forward to showErrorMessage
 * with no caller message. showErrorObject passes a non-Exception argument on as null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.R;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

public class NetworkErrorToaster {

	public static boolean showError(final Context context, Exception e) {
		return showErrorMessage(context, e, null);
	}

	public static boolean showErrorObject(final Context context, Object e) {
		
		Exception se = null;
		if (e != null && e instanceof Exception) {
			
			se = (Exception) e;
		}
		
		return showErrorMessage(context, se, null);
	}

	/**
	 * A Volley error replaces the caller's message. The server error subtype is checked first and
	 * uses its own message; timeout, server and parse errors get their own strings; every other
	 * Volley error gets the generic network text. Any other exception keeps the caller's message,
	 * so passing an IOException with "Disk full" shows "Disk full" and returns false.
	 */
	public static boolean showErrorMessage(final Context context, Exception e, String message) {
		
		if (context == null) {
			return false;
		}
		
		boolean result = false;
		String errorMsg = message;
		
		if (e != null && e instanceof VolleyError) {
			
			if (e instanceof StarbabaServerError) {
				
				errorMsg = ((StarbabaServerError) e).getMessage();
				
			} else if (e instanceof TimeoutError) {
				
				errorMsg = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
				
			} else if (e instanceof ServerError) {
				
				errorMsg = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
				
			} else if (e instanceof ParseError) {
				
				errorMsg = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
				
			} else if (e instanceof NetworkError) {
				
				errorMsg = context.getString(R.string.sceneAdSdk_net_work_error);
				
			} else if (e instanceof AuthFailureError) {
				
				errorMsg = context.getString(R.string.sceneAdSdk_net_work_error);
				
			} else {
				
				errorMsg = context.getString(R.string.sceneAdSdk_net_work_error);
			}
			result = true;
		}
		
		// Null, empty or whitespace-only text falls back to the generic network string. This
		// includes a server error with no message, and a non-Volley exception sent without a
		// message.
		if (errorMsg == null || TextUtils.isEmpty(errorMsg.trim())) {
			errorMsg = context.getString(R.string.sceneAdSdk_net_work_error);
		}
		
		final String text = errorMsg;
		
		// Toasts have to be shown from the main looper, so a call from another thread posts the
		// same text through MainHandler and returns before the toast appears.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ToastUtils2.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			MainHandler.runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (context != null) {
						ToastUtils2.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		return result;
	}
}
