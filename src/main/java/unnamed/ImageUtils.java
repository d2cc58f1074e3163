/*
 * Static helpers with no shared state for three jobs: drawing bitmaps and drawables into a
 * rectangle, resolving content Uris to file paths, and decoding and reshaping bitmaps.
 * drawDrawableWithMode picks a tile, stretch or center drawer from the MODE constants, and tiling
 * falls back to stretching when the bitmap is too big. getFilePath routes to getPathKitKat, which
 * tells provider types apart with the authority predicates and queries through getDataColumn.
 * decodeSampledRotated combines getExifRotation, decodeSampledBitmap and rotateBitmap, and the
 * cropping methods share one cover-scale calculation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {
	/**
	 * Scales are applied in source units before the translation to (left, top), and each is 1%
	 * larger than an exact fit; for w = 100 and a 200-pixel-wide box the x scale is 2.02.
	 */
	public static void setFitMatrix(Matrix m, int w, int h, int left, int top, int right, int bottom) {
		m.setTranslate(left, top);
		int nw = right - left;
		int nh = bottom - top;
		m.preScale((float)(nw * 1.010d / w),(float)(nh * 1.010d / h));
	}
	/**
	 * Returns the single column from the first row, or null when there is no cursor or no rows;
	 * the cursor is closed in finally even when the query or read throws.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = StringLookup.decodeText("");
		final String[] projection = {
				column
		};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	/**
	 * Each of these four predicates compares the Uri authority with a decoded constant; a null
	 * authority gives false, since String.equals(null) is false.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return StringLookup.decodeText("").equals(uri.getAuthority());
	}
	public static boolean isNumericIdDocument(Uri uri) {
		return StringLookup.decodeText("").equals(uri.getAuthority());
	}
	public static boolean isMediaDocument(Uri uri) {
		return StringLookup.decodeText("").equals(uri.getAuthority());
	}
	public static boolean isLastSegmentPathUri(Uri uri) {
		return StringLookup.decodeText("").equals(uri.getAuthority());
	}
	public static void drawBitmapCenterCrop(Canvas canvas, Bitmap target, int left, int top, int right, int bottom, Paint paint) {
		if (target == null) return;
		int width = target.getWidth();
		int height = target.getHeight();
		int mwidth = right - left;
		int mheight = bottom - top;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		// Compares aspect ratios by cross-multiplying, with no division. A box that is relatively
		// taller is filled by height and overflows in width, and the clip hides the overflow. For
		// a 200x100 bitmap in a 100x100 box, scale is 1 and x shifts by (100 - 200) / 2 = -50.
		if (mwidth * height < mheight * width) {
			float scale = (float)mheight / height;
			canvas.translate((mwidth-((int)(scale * width)))/2 + left, (mheight-((int)(scale * height)))/2 + top);
			canvas.scale(scale, scale);
		} else {
			float scale = (float)mwidth / width;
			canvas.translate((mwidth-((int)(scale * width)))/2 + left, (mheight-((int)(scale * height)))/2 + top);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(target, 0, 0, paint);
		canvas.restore();
	}
	public static void drawBitmapCenter(Canvas canvas, Bitmap target, int left, int top, int right, int bottom, Paint paint) {
		int width = target.getWidth();
		int height = target.getHeight();
		int mwidth = right - left;
		int mheight = bottom - top;
		canvas.save();
		// A bitmap that already fits is only centred, never enlarged. Otherwise it is shrunk to
		// fit inside, the opposite test to center crop: a 400x200 bitmap in a 100x100 box scales
		// by 0.25 to 100x50 and shifts down 25, so no clip is needed.
		if (width <= mwidth && height <= mheight) {
			canvas.translate((mwidth - width) / 2 + left, (mheight - height) / 2 + top);
		} else {
			if (mwidth * height > mheight * width) {
				float scale = (float)mheight / height;
				canvas.translate((mwidth-((int)(scale * width)))/2 + left, (mheight-((int)(scale * height)))/2 + top);
				canvas.scale(scale, scale);
			} else {
				float scale = (float)mwidth / width;
				canvas.translate((mwidth-((int)(scale * width)))/2 + left, (mheight-((int)(scale * height)))/2 + top);
				canvas.scale(scale, scale);
			}
		}
		canvas.drawBitmap(target, 0, 0, paint);
		canvas.restore();
	}
	public static void drawBitmapStretch(Canvas canvas, Bitmap target,int left, int top, int right, int bottom, Paint paint) {
		int width = target.getWidth();
		int mwidth = right - left;
		int height = target.getHeight();
		int mheight = bottom - top;
		// The axes scale independently and aspect ratio is not kept: a 50x100 bitmap in a 200x200
		// box gets scalex 4 and scaley 2.
		float scalex = (float)mwidth / width;
		float scaley = (float)mheight / height;
		canvas.save();
		canvas.translate(left, top);
		canvas.scale(scalex, scaley);
		canvas.drawBitmap(target, 0, 0, paint);
		canvas.restore();
	}
	public static void drawBitmapTile(Canvas canvas, Bitmap target, int left, int top, int right, int bottom, Paint paint) {
		int width = target.getWidth();
		int mwidth = right - left;
		// Tiles only when the bitmap fits in both dimensions; otherwise it falls through to
		// stretching.
		if (width <= mwidth) {
			int height = target.getHeight();
			int mheight = bottom - top;
			if (height <= mheight) {
				Rect rect = new Rect(0,0, mwidth, mheight);
				BitmapShader shader = new BitmapShader(target, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.REPEAT);
				// The caller's shader is saved and put back so the shared paint leaves unchanged.
				// The shader repeats from the canvas origin, so translating first starts the tiles
				// at (left, top).
				Shader shaderOld = paint.getShader();
				paint.setShader(shader);
				canvas.save();
				canvas.translate(left,top);
				canvas.drawRect(rect, paint);
				paint.setShader(shaderOld);
				canvas.restore();
				return;
			}
		}
		drawBitmapStretch(canvas, target, left, top, right, bottom, paint);
	}
	public static void drawDrawableWithMode(Canvas canvas, Drawable target, int mode, int left, int top, int right, int bottom, Paint paint) {
		// Only BitmapDrawable honours mode; a null or recycled bitmap, or a mode other than the
		// three constants, draws nothing. A NinePatchDrawable is stretched to the bounds whatever
		// the mode and without the paint, and other drawables are ignored.
		if (target instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable)target).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				switch (mode) {
					case MODE_TILE:
						drawBitmapTile(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_STRETCH:
						drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
						break;
					case MODE_CENTER:
						drawBitmapCenter(canvas, bitmap, left, top, right, bottom, paint);
						break;
				}
			}
		} else if (target instanceof NinePatchDrawable) {
			NinePatchDrawable temp = (NinePatchDrawable) target;
			temp.setBounds(left, top, right, bottom);
			temp.draw(canvas);
		}
	}
	/**
	 * Mode values read by drawDrawableWithMode; center crop has no mode of its own.
	 */
	public static final int MODE_TILE = 0;
	public static final int MODE_STRETCH = 1;
	public static final int MODE_CENTER = 2;
	public static Drawable mergeDrawables(Context context, Drawable bg, Drawable temp) {
		// bg must report a positive intrinsic width and height, since Bitmap.createBitmap rejects
		// sizes that are not positive. temp is drawn at the top-left at its intrinsic size, and
		// any part beyond bg is cut off at the bitmap edge.
		int bgHeight = bg.getIntrinsicHeight();
		int bgWidth = bg.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(bgWidth, 
				bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int tempHeight = temp.getIntrinsicHeight();
		int tempWidth = temp.getIntrinsicWidth();
		bg.setBounds(0, 0, bgWidth, bgHeight);
		bg.draw(canvas);
		temp.setBounds(0, 0,tempWidth, tempHeight);
		temp.draw(canvas);
		BitmapDrawable result = new BitmapDrawable(bitmap);
		// Setting the display density here makes the result's intrinsic size match the display it
		// will be drawn on.
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		return result;
	}
	public static Drawable addBadgeDrawable(Context context, Drawable bg, Drawable temp) {
		int bgHeight = bg.getIntrinsicHeight();
		int bgWidth = bg.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(bgWidth,
				bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int tempHeight = temp.getIntrinsicHeight();
		int tempWidth = temp.getIntrinsicWidth();
		bg.setBounds(0, 0, bgWidth, bgHeight);
		bg.draw(canvas);
		canvas.save();
		// Puts temp in the top-right corner, inset on the right and top by what DensityUtils gives
		// for 5 dp; with bg 100 px wide, temp 20 px and an inset of 10 px, it lands at x = 70, y =
		// 10.
		canvas.translate(bgWidth - tempWidth - DensityUtils.dpToPxWithSystemDensity(5.0F), DensityUtils.dpToPxWithSystemDensity(5.0F));
		temp.setBounds(0, 0,tempWidth, tempHeight);
		temp.draw(canvas);
		canvas.restore();
		BitmapDrawable result = new BitmapDrawable(bitmap);
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		return result;
	}

	public static String getFilePath(Context context, Uri uri) {
		// 4.4以上的版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return getPathKitKat(context, uri);
		// 4.4以下的版本
		} else {
			if (uri != null) {
				String a = uri.toString();
				// The first ten characters of the Uri string are dropped before the prefix check.
				a = a.substring(10, a.length());
				if (a.startsWith(StringLookup.decodeText(""))) return null;
			}
			String[] proj = { StringLookup.decodeText("")};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			String result = null;
			if (cursor != null) {
				cursor.moveToFirst();
				int index = cursor.getColumnIndex(proj[0]);
				result = cursor.getString(index);
				cursor.close();
			}
			return result;
		}
	}

	public static int getExifRotation(String filePath) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(filePath);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(StringLookup.decodeText(""), ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to an angle; mirrored or transposed orientations,
			// and a file that cannot be read, give 0, and the IOException is printed instead of
			// thrown.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e(StringLookup.decodeText(""), StringLookup.decodeText("") + degree);
		return degree;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathKitKat(Context context, Uri uri) {
		// filePath is never assigned, so every case that matches nothing returns null.
		String filePath = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split into a type and a path; only one type maps under the
				// external storage directory, and other types fall through to null.
				final String[] split = docId.split(StringLookup.decodeText(""));
				final String type = split[0];
				if (StringLookup.decodeText("").equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + StringLookup.decodeText("") + split[1];
				}

			} else if (isNumericIdDocument(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				// Only an id made entirely of digits becomes an appended numeric id; an id such as
				// "12a" returns null before Long.valueOf could throw.
				if (!id.matches("\\d+")) {
					return filePath;
				}
				final Uri contentUri = ContentUris.withAppendedId(
						Uri.parse(StringLookup.decodeText("")), Long.valueOf(id));
				return getDataColumn(context, contentUri, null, null);

			} else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringLookup.decodeText(""));
				final String type = split[0];
				Uri contentUri = null;
				// The type chooses the images, video or audio table; an unknown type leaves
				// contentUri null, so null is returned without a query.
				if (StringLookup.decodeText("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringLookup.decodeText("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringLookup.decodeText("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = StringLookup.decodeText("");
				final String[] selectionArgs = { split[1] };

				return contentUri == null ? filePath : getDataColumn(context, contentUri, selection, selectionArgs);
			}

		} else {
			// Non-document Uris are told apart by scheme: one scheme returns the last path segment
			// for a single authority or queries the resolver otherwise, another returns the Uri
			// path, and the rest give null.
			if (StringLookup.decodeText("").equalsIgnoreCase(uri.getScheme())) {
				if (isLastSegmentPathUri(uri)) {
					return uri.getLastPathSegment();
				} else {
					return getDataColumn(context, uri, null, null);
				}
			} else if (StringLookup.decodeText("").equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
		}
		return filePath;
	}
	public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap, float radius, int trgtW, int trgtH) {
		if (bitmap == null) return bitmap;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Rect rt = new Rect(0,0,w,h);
		if (w != trgtW || h != trgtH) {
			// 按宽/高中较大的缩放
			float sf = trgtH/(float)h;
			if (w*sf < trgtW) {
				sf = trgtW/(float)w;
			}
			// 上面代码得到初步缩放系数，为后续计算方便，计算缩放后的分辨率
			// 如果缩放后的分辨率比实际目标分辨率大，则需要在原始图片上抠图
			float sw = w*sf-trgtW;
			float sh = h*sf-trgtH;
			if (sw > 0 || sh > 0) {
				// 将目标分辨率转换到原始图片的尺寸上再计算
				sw = w-trgtW/sf;
				sw = sw > 0 ? (int)sw/2 : 0;
				sh = h-trgtH/sf;
				sh = sh > 0 ? (int)sh/2 : 0;
				rt.set((int)sw, (int)sh, w-(int)sw, h-(int)sh);
			}
		}
		// The output always has the target size, so even a bitmap that already matches gets a new
		// rounded copy.
		Bitmap output = Bitmap.createBitmap(trgtW, trgtH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// The canvas is cleared to transparent and an opaque rounded rectangle is drawn as a mask.
		// SRC_IN then keeps bitmap pixels only where the mask has alpha, so only the mask's alpha
		// matters, not its grey colour.
		canvas.drawARGB(0, 0, 0, 0);
		paint
				.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rt, rect, paint);

		return output;
	}
	/**
	 * Applies the same rounded mask at the bitmap's own size, with no scaling or cropping.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null) return bitmap;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint
				.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap decodeSampledBitmap(String dst, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap target = null;
		try {
			File file = new File(dst);
			FileInputStream fis = new FileInputStream(file);
			// The first pass decodes bounds only, filling outWidth and outHeight without
			// allocating pixels.
			options.inJustDecodeBounds=true;
			BitmapFactory.decodeStream(fis, null, options);
			fis.close();
			int widthSampleSize = 1;
			// Doubles the sample size while halving again still meets both requested sizes. For
			// 4000x3000 and 1000x700, size 2 passes (2000, 1500), size 4 passes (1000, 750), and
			// the check at 4 fails on width (500), so 4 is used and the result is about 1000x750.
			while(options.outWidth/widthSampleSize/2 >= width &&
					options.outHeight/widthSampleSize/2 >= height ) {
				widthSampleSize *= 2;
			}
			// A fresh Options object keeps the bounds-only flag out of the real decode; an I/O
			// failure returns null.
			options = new BitmapFactory.Options();
			options.inSampleSize = widthSampleSize;
			fis = new FileInputStream(file);
			target = BitmapFactory.decodeStream(fis, null, options);
			fis.close();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return target;
	}
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// Rotating about the origin is fine here because createBitmap sizes the result to the
		// rotated bounds, so a 100x50 bitmap turned by 90 becomes 50x100; filtering smooths the
		// resampling.
		matrix.postRotate(angle);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return bitmap;
	}
	public static Bitmap decodeSampledRotated(String dst, int width, int height) {
		try {
			// The EXIF angle is read from the file first, and the requested size is matched
			// against the stored, unrotated dimensions. Any exception, including one from rotating
			// a null decode result, is printed and gives null.
			int angle = getExifRotation(dst);
			Bitmap bitmap = decodeSampledBitmap(dst, width
					, height);
			if (angle == 0) return bitmap;
			bitmap =rotateBitmap(angle, bitmap);
			return bitmap;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static Bitmap scaleAndCropBitmap(Bitmap bitmap, int trgtW, int trgtH) {
		if (bitmap == null) return bitmap;
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// When the size already matches, the same object is returned rather than a copy.
		if (w == trgtW && h == trgtH) return bitmap;
		Matrix matrix = new Matrix();
		// 资源图片按宽/高中较大的缩放
		float sf = trgtH/(float)h;
		if (w*sf < trgtW) {
			sf = trgtW/(float)w;
		}
		matrix.postScale(sf, sf); //长和宽放大缩小的比例
		// 上面代码得到初步缩放系数，为后续计算方便，计算缩放后的分辨率
		// 如果缩放后的分辨率比实际目标分辨率大，则需要在原始图片上抠图
		float sw = w*sf-trgtW;
		float sh = h*sf-trgtH;
		Bitmap output;
		// Worked case: 400x200 into 100x100 scales by 0.5 to 200x100; sw = 100 halves to 50 and sh
		// = 0, so a 100x100 crop at (50, 0) is taken. When neither side overflows, the scaled
		// bitmap is returned uncropped and its size comes from the matrix rounding.
		if (sw > 0 || sh > 0) {
			output = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			sw = sw > 0 ? (int)sw/2 : 0;
			sh = h*sf-trgtH > 0 ? (int)sh/2 : 0;
			output = Bitmap.createBitmap(output, (int)sw, (int)sh, trgtW, trgtH);
		} else {
			output = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		}
		return output;
	}
}
