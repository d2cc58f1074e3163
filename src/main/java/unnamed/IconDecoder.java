/*
 * Produces a bitmap for an image request by trying three sources in turn. First comes a built-in
 * mipmap or an app icon chosen by the request URI's host, then a file icon for URIs carrying a
 * prefix that UrlUtils recognises, then the parent decoder. Each step returns null when the
 * context, request or URI is missing, which lets the next step run. Hosts are compared to the key
 * constants with equals, so matching is exact and case-sensitive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorvaria.cleaner.R;

import java.io.IOException;

public class IconDecoder extends ImageDecoder {

	public IconDecoder(boolean isDecode, Context context) {
		
		super(isDecode);
		
		this.context = context;
	}

	private Context context;

	/**
	 * All key constants are computed once, at class initialisation, through StringLookup.
	 */
	public static final String KEY_ICON_TYPE = StringLookup.decodeText("");

	public static final String ICON_WIFI_KEY = StringLookup.decodeText("");
	public static final String ICON_BLUETOOTH_KEY = StringLookup.decodeText("");
	public static final String ICON_CALLING_KEY = StringLookup.decodeText("");
	public static final String ICON_DATA_KEY = StringLookup.decodeText("");
	public static final String ICON_SETTING_KEY = StringLookup.decodeText("");
	public static final String ICON_INSTALL_KEY = StringLookup.decodeText("");
	
	
	/**
	 * Order matters here: a URI that passes both the scheme check and the prefix check is resolved
	 * as a system or app icon before any file lookup.
	 */
	@Override
	public Bitmap decode(ImageRequest req) throws IOException {
		
		Bitmap bitmap = null;
		
		bitmap = decodeSystemIcon(req);
		
		if (bitmap == null) {
			bitmap = decodeFile(req);
		}
		
		if (bitmap == null) {
			bitmap = super.decode(req);
		}
		
		return bitmap;
	}
	
	private Bitmap decodeFile(ImageRequest req) {

		if (context == null || req == null) {
			return null;
		}

		String url = req.getImageUri();
		
		if (url == null || TextUtils.isEmpty(url)) {
			return null;
		}

		// Only URIs that UrlUtils accepts as prefixed reach the file-icon lookup, and the prefix
		// is removed first.
		if (UrlUtils.hasPrefix(url) != true) {
			return null;
		}

		String iconUri = UrlUtils.stripPrefix(url);
		
		if (iconUri == null || TextUtils.isEmpty(iconUri)) {
			return null;
		}
		
		return BitmapUtils.toBitmap(AppContextHolder.getFileIcon(context, iconUri));
	}
	
	private Bitmap decodeSystemIcon(ImageRequest req) {
		
		if (context == null || req == null) {
			return null;
		}

		String iconUrl = req.getImageUri();
		
		if (iconUrl == null || TextUtils.isEmpty(iconUrl)) {
			return null;
		}

		// Both the mipmap branches and the app-icon fallback need a URI with a scheme and a
		// non-empty host.
		if (UrlUtils.hasScheme(iconUrl) != true) {
			return null;
		}

		String iconHost = UrlUtils.getHost2(iconUrl);
		
		if (iconHost == null || TextUtils.isEmpty(iconHost)) {
			return null;
		}

		if (iconHost.equals(ICON_WIFI_KEY)) {	// wifi
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_wifi);
		}
		
		if (iconHost.equals(ICON_CALLING_KEY)) {	// calling
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_calling);
		}
		
		if (iconHost.equals(ICON_DATA_KEY)) {	// data
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_data);
		}
		
		if (iconHost.equals(ICON_BLUETOOTH_KEY)) {	// bluetooth
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_bluetooth);
		}
		
		if (iconHost.equals(ICON_SETTING_KEY)) {	// setting
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_setting);
		}
		
		if (iconHost.equals(ICON_INSTALL_KEY)) {	// install
			return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_install);
		}
		
		// A host that matches none of the six keys is passed unchanged to AppUtils2.getAppIcon. If
		// toBitmap then returns null, decode moves on to decodeFile.
		return BitmapUtils.toBitmap(AppUtils2.getAppIcon(context, iconHost));
	}
}
