/*
 * Static Android bitmap and drawable helpers. They composite one drawable over another into a new
 * BitmapDrawable, and scale, centre-inside, centre-crop, stretch or tile bitmaps onto a caller's
 * Canvas. They also mask bitmaps to rounded corners, decode downsampled and EXIF-rotated images
 * from a file path, and resolve content or document Uris to file paths through ContentResolver
 * queries. The class keeps no state between calls. drawDrawableWithMode dispatches on the MODE_
 * constants to the drawing helpers, getRealPathFromUri routes through the authority checks into
 * queryDataColumn, and decodeRotatedSampled chains getExifRotation, decodeSampledBitmap and
 * rotateBitmap.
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

import com.xmiles.sceneadsdk.utils.PxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils2 {
    /**
     * Log tag used for scaleBitmapSafe's messages.
     */
    private static final String TAG = StringLookup.decodeText("");
    /**
     * Mode values accepted by drawDrawableWithMode; for a BitmapDrawable any other value draws
     * nothing, and MODE_TILE falls back to stretching when the bitmap is larger than the target
     * rect.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_FIT = 2;

    /**
     * Renders origin at its intrinsic size into a new ARGB_8888 bitmap and draws badgeDrawable
     * near its top-right corner. Origin must report positive intrinsic width and height, because
     * createBitmap rejects zero or negative sizes such as the -1 that drawables without an
     * intrinsic size return.
     */
    public static Drawable drawBadgeOnDrawable(Context context, Drawable origin, Drawable badgeDrawable) {
        int originHeight = origin.getIntrinsicHeight();
        int originWidth = origin.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int badgeDrawableHeight = badgeDrawable.getIntrinsicHeight();
        int badgeDrawableWidth = badgeDrawable.getIntrinsicWidth();
        origin.setBounds(0, 0, originWidth, originHeight);
        origin.draw(canvas);
        // The translation is wrapped in save/restore so the canvas transform goes back to identity
        // once the badge is drawn.
        canvas.save();
        // The badge's right edge sits PxUtils.dip2px(5.0f) pixels in from origin's right edge, and
        // its top edge the same distance down from the top; with origin 100 px wide, a 20 px badge
        // and an inset of 10 px, the badge spans x 70 to 90 starting at y 10.
        canvas.translate(originWidth - badgeDrawableWidth - PxUtils.dip2px(5.0f), PxUtils.dip2px(5.0f));
        badgeDrawable.setBounds(0, 0, badgeDrawableWidth, badgeDrawableHeight);
        badgeDrawable.draw(canvas);
        canvas.restore();
        // setTargetDensity makes the drawable report its size for the display's density rather
        // than the bitmap's default density.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * Encodes bmp as PNG, which is lossless so the quality argument has no effect, and returns the
     * bytes; a null bmp or any exception from compress is caught, giving a null result.
     */
    public static byte[] bitmapToPngBytes(Bitmap bmp) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            result = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Maps a bitmapWidth x bitmapHeight bitmap onto the rect: the translate is set first and
     * preScale applies the scale before it, in bitmap coordinates. Example: a 200x100 bitmap into
     * (10,20)-(110,70) gets scale 100*1.01/200 = 0.505 on both axes and so covers 101x50.5 px from
     * (10,20).
     */
    public static void fitMatrixToRect(Matrix matrix, int bitmapWidth, int bitmapHeight, int left, int top, int right, int bottom) {
        matrix.setTranslate( left, top);

        float xDifference = right - left;
        float yDifference = bottom - top;

        // Scale is enlarged slightly beyond the target rectangle.
        matrix.preScale((float)(xDifference * 1.01 / bitmapWidth), (float)(yDifference * 1.01 / bitmapHeight));
    }

    /**
     * Both dimensions are multiplied by ratio and truncated, e.g. 301x200 at 0.5 gives 150x100; b
     * must not be null because its size is read before scaleBitmapSafe's null check.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap b, float ratio) {
        return scaleBitmapSafe(b, (int) (b.getWidth() * ratio), (int) (b.getHeight() * ratio));
    }

    /**
     * Returns the very same instance when the size already matches, so callers cannot assume a new
     * bitmap, for instance before recycling the source. A null input, or any failure in
     * createScaledBitmap (including invalid sizes), gives null; filtering is enabled for smoother
     * scaling.
     */
    public static Bitmap scaleBitmapSafe(Bitmap b, int newWidth, int newHeight) {
        if(b == null) {
            Log.i(TAG, StringLookup.decodeText(""));
            return null;
        }

        if(newWidth == b.getWidth() && newHeight == b.getHeight()) {
            return b;
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringLookup.decodeText(""));
        } catch (Exception e) {
            Log.i(TAG, StringLookup.decodeText(""));
        }
        return bitmap;
    }

    /**
     * Like drawBadgeOnDrawable, but top is drawn at its intrinsic size at bottom's top-left corner
     * with no offset; the output has bottom's size, so any part of top beyond it is cut off.
     */
    public static Drawable overlayDrawables(Context context, Drawable bottom, Drawable top) {
        int originHeight = bottom.getIntrinsicHeight();
        int originWidth = bottom.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int topDrawableHeight = top.getIntrinsicHeight();
        int topDrawableWidth = top.getIntrinsicWidth();
        bottom.setBounds(0, 0, originWidth, originHeight);
        bottom.draw(canvas);
        top.setBounds(0, 0, topDrawableWidth, topDrawableHeight);
        top.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    /**
     * Draws b centred in the rect, shrinking it uniformly only when it is larger than the rect in
     * either dimension; smaller bitmaps are drawn at natural size and never enlarged.
     */
    public static void drawBitmapCenterInside(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int availableWidth = right - left;
        int availableHeight = bottom - top;

        canvas.save();
        if(bWidth > availableWidth || bHeight > availableHeight) {
            // Cross-multiplied aspect comparison: if the rect is relatively wider than the bitmap,
            // height limits the scale. Example: rect 300x100, bitmap 200x200 gives 60000 > 20000,
            // so scale 0.5, drawn 100x100 and shifted right by (300-100)/2 = 100.
            if(availableWidth * bHeight > availableHeight * bWidth) {
                float scale = availableHeight / (float)bHeight;
                int newWidth = (int) (bWidth * scale);
                left += (availableWidth - newWidth) / 2;
                top += (availableHeight - (int) (bHeight * scale)) / 2;
                canvas.translate(left, top);
                canvas.scale(scale, scale);
            } else {
                float scale = availableWidth / (float)bWidth;
                int newWidth = (int) (bWidth * scale);
                left += (availableWidth - newWidth) / 2;
                top += (availableHeight - (int) (bHeight * scale)) / 2;
                canvas.translate(left, top);
                canvas.scale(scale, scale);
            }
        } else {
            // Integer halving puts any odd leftover pixel on the right or bottom, e.g. a 50 px
            // bitmap in a 101 px rect is shifted by 25.
            left += (availableWidth - bWidth) / 2;
            top += (availableHeight - bHeight) / 2;
            canvas.translate(left, top);
        }
        // Drawing at (0,0) lands at the translated, scaled position, and restore undoes the
        // transform for the caller's canvas.
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Scales b uniformly so it covers the whole rect, centres it and clips the overflow; unlike
     * the centre-inside helper it also enlarges small bitmaps. A null b draws nothing.
     */
    public static void drawBitmapCenterCrop(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        if(b == null) {
            return;
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int availableWidth = right - left;
        int availableHeight = bottom - top;

        canvas.save();
        // The clip is set after save so that restore removes it again.
        canvas.clipRect(left, top, right, bottom);
        // Rect relatively taller than the bitmap: height sets the scale and width overflows.
        // Example: rect 100x100, bitmap 200x100 gives 10000 < 20000, so scale 1.0, width 200 and
        // left shifted by (100-200)/2 = -50, leaving only the middle 100 px visible.
        if(availableWidth * bHeight < availableHeight * bWidth) {
            float scale = availableHeight / (float)bHeight;
            int newWidth = (int) (bWidth * scale);
            left += (availableWidth - newWidth) / 2;
            top += (availableHeight - (int) (bHeight * scale)) / 2;
            canvas.translate(left, top);
            canvas.scale(scale, scale);
        } else {
            float scale = availableWidth / (float)bWidth;
            int newWidth = (int) (bWidth * scale);
            left += (availableWidth - newWidth) / 2;
            top += (availableHeight - (int) (bHeight * scale)) / 2;
            canvas.translate(left, top);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    /**
     * BitmapDrawables with an unrecycled bitmap are drawn according to mode, and
     * NinePatchDrawables are drawn into the rect whatever the mode. Other drawable types, a null
     * or recycled bitmap, or an unknown mode draw nothing.
     */
    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        if(drawable instanceof BitmapDrawable) {
            Bitmap b= ((BitmapDrawable) drawable).getBitmap();
            if(b != null && !b.isRecycled()) {
                switch(mode) {
                    case MODE_TILE:
                        drawBitmapTiledOrStretched(canvas, b, left, top, right, bottom, paint);
                        break;

                    case MODE_STRETCH:
                        drawBitmapStretched(canvas, b, left, top, right, bottom, paint);
                        break;

                    case MODE_FIT:
                        drawBitmapCenterInside(canvas, b, left, top, right, bottom, paint);
                        break;
                }
            }
        } else if(drawable instanceof NinePatchDrawable) {
            // setBounds changes the drawable's bounds for any later draws as well.
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    /**
     * Uses separate x and y scales so b fills the rect exactly, distorting its aspect ratio; e.g.
     * 50x50 into a 200x100 rect scales by 4 and 2.
     */
    public static void drawBitmapStretched(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        // Scale each side of the image to fit the border
        float scalex = (right - (float) left) / (float)b.getWidth();
        float scaley = (bottom - (float) top) / (float)b.getHeight();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scalex, scaley);
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Tiles b with a repeating BitmapShader only when it fits inside the rect in both dimensions,
     * otherwise stretches it. The caller's paint gets the shader for the draw, and its previous
     * shader is put back afterwards.
     */
    public static void drawBitmapTiledOrStretched(Canvas canvas, Bitmap b, int left, int top, int right, int bottom, Paint paint) {
        Shader oldShader;
        if(b.getWidth() <= right - left && b.getHeight() <= (bottom - top)) {
            // The rect starts at the origin because the canvas is translated to (left, top), which
            // also aligns the first tile with the rect's corner instead of the canvas origin.
            Rect rect = new Rect(0, 0, right - left, bottom - top);
            Shader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            oldShader = paint.getShader();
            paint.setShader(shader);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);
            paint.setShader(oldShader);
            canvas.restore();
        } else {
            drawBitmapStretched(canvas, b, left, top, right, bottom, paint);
        }
    }

    /**
     * Queries uri for one decoded column and returns its string from the first row, or null when
     * the cursor is null or empty. getColumnIndexOrThrow throws if the column is absent, and the
     * finally block still closes the cursor.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Get the data column from the URI passed in
        Cursor cursor = null;
        String column = StringLookup.decodeText("");
        String[] columns = {column};
        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Resolves a file system path for the given Uri.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUri(Context context, Uri uri) {
        // Document Uris (API 19 and above) are handled first, then two scheme comparisons against
        // decoded strings. Any other Uri, and document Uris from unrecognised authorities or
        // types, give null.
        boolean isKitkat = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if(isKitkat && DocumentsContract.isDocumentUri(context, uri)) {
            if(isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // split[0] selects the storage type and split[1] is appended to the external
                // storage directory after a decoded separator.
                String[] split = docId.split(StringLookup.decodeText(""));
                String type = split[0];
                if(StringLookup.decodeText("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringLookup.decodeText("") + split[1];
                }
            } else if(isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Only purely numeric ids pass, since Long.valueOf would throw otherwise; id 42 is
                // appended as the last path segment of the decoded base Uri.
                if (!id.matches("\\d+")) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringLookup.decodeText("")), Long.valueOf(id));
                return queryDataColumn(context, contentUri, null, null);
            } else if(isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(StringLookup.decodeText(""));
                String type = split[0];
                Uri contentUri = null;
                // The type picks the images, video or audio table; any other type leaves
                // contentUri null and returns null without querying.
                if(StringLookup.decodeText("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if(StringLookup.decodeText("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if(StringLookup.decodeText("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The decoded selection is bound to split[1] as its single argument.
                final String selection = StringLookup.decodeText("");
                final String[] selectionArgs = new String[] {
                        split[1]
                };
                return contentUri == null ? null : queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if(StringLookup.decodeText("").equalsIgnoreCase(uri.getScheme())) {
            if(isGooglePhotosUri(uri)) {
                // For this authority the last path segment is returned directly, with no query.
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if(StringLookup.decodeText("").equalsIgnoreCase(uri.getScheme())) {
            // For the second scheme the Uri's path is taken as the file path without a query.
            return uri.getPath();
        }
        return null;
    }

    /**
     * On API 19 and above this delegates to getRealPathFromUri. Below that it returns null when
     * the Uri string past its first 10 characters starts with a decoded prefix, and otherwise
     * reads one decoded column from the first row of a query.
     */
    public static String getLegacyPathFromUri(Context context, Uri uri) {
        boolean isKitkat = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if(isKitkat) {
            return getRealPathFromUri(context, uri);
        }
        if(uri != null){
            String uriString = uri.toString();
            if( uriString.substring(10, uriString.length()).startsWith(StringLookup.decodeText(""))){
                return null;
            }
        }

        String[] proj = {StringLookup.decodeText("")};
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }
        return path;
    }

    /**
     * Returns a new same-size ARGB_8888 bitmap holding bitmap masked to a rounded rectangle with
     * radius cornerSize on both axes; null input gives null.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float cornerSize) {
        if(bitmap == null ) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerSize;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // The opaque rounded rect drawn first acts as a mask: SRC_IN keeps bitmap pixels only
        // where the mask is, so corners stay transparent and the mask colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Produces a width x height bitmap with rounded corners by centre-cropping bitmap to the
     * target aspect ratio and scaling that region into the output; null input is returned as is.
     */
    public static Bitmap cropToRoundedSize(Bitmap bitmap, float cornerSize, int width, int height) {
        if(bitmap == null ) {
            return bitmap;
        }
        int oriWidth = bitmap.getWidth();
        int oriHeight = bitmap.getHeight();
        Rect inSrc = new Rect(0, 0, oriWidth, oriHeight);
        Rect dst = null;
        if(oriWidth != width || oriHeight != height) {
            // heightScale is raised to the width-matching scale when the scaled width would fall
            // short, so it ends as the larger of the two scales, the one that covers the target.
            float heightScale = height / (float)oriHeight;
            if(oriWidth * heightScale < width) {
               heightScale = width / (float) oriWidth;
            }

            if(oriWidth * heightScale - width > 0 ||
                    oriHeight * heightScale - height > 0) {
                int x = 0, y = 0;
                // width / heightScale is the number of source pixels that map onto the target
                // width, and the excess is trimmed evenly from both sides. Example: 400x200 to
                // 100x100 gives heightScale 0.5, x = (400-200)/2 = 100 and y = 0, so source
                // (100,0)-(300,200) fills the output.
                int scaledWidthDiff = (int) (oriWidth - width / heightScale);
                if(scaledWidthDiff > 0) {
                    x = scaledWidthDiff/2;
                }

                int scaledHeightDiff = (int) (oriHeight - height / heightScale);
                if(scaledHeightDiff > 0) {
                    y = scaledHeightDiff / 2;
                }
                inSrc.set(x, y, oriWidth - x, oriHeight - y);
            }
        }
        // dst always covers the whole output, so inSrc is scaled into it; when no crop is needed
        // the whole bitmap is used.
        dst = new Rect(0, 0, width, height);


        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerSize;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, inSrc, dst, paint);
        return output;
    }

    /**
     * Each authority check compares uri.getAuthority() with a decoded constant; a null authority
     * gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringLookup.decodeText("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringLookup.decodeText("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringLookup.decodeText("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringLookup.decodeText("").equals(uri.getAuthority());
    }

    /**
     * Returns a new bitmap rotated by rotateAngle degrees with filtering. createBitmap with a
     * matrix sizes the result to the rotated bounds, so 90 or 270 turns 200x100 into 100x200.
     */
    public static Bitmap rotateBitmap(int rotateAngle, Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        // Rotating Bitmap
        Bitmap rotatedBitmap =
                Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                        source.getHeight(), matrix, true);
        return rotatedBitmap;
    }
    /**
     * Reads an integer attribute named by a decoded string, defaulting to ORIENTATION_NORMAL, and
     * maps the ROTATE_90, 180 and 270 values to degrees. Every other value, and an IOException
     * while reading, gives 0. The result is logged before it is returned.
     */
    public static int getExifRotation(String imgPath){

        int rotate = 0;
        try {
            ExifInterface exif;
            // Reading the exif interface for the Image file
            exif = new ExifInterface(imgPath);

            // Getting the Exif orientation
            int orientation = exif.getAttributeInt(StringLookup.decodeText(""),
                    ExifInterface.ORIENTATION_NORMAL);

            switch(orientation) {

                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringLookup.decodeText(""), StringLookup.decodeText("") + rotate);
        return rotate;
    }

    /**
     * reqWidth and reqHeight apply to the image before rotation. A null decode with zero rotation
     * is returned as null, and any exception, such as rotating a null bitmap, also gives null.
     */
    public static Bitmap decodeRotatedSampled(String imagePath, int reqWidth, int reqHeight) {
        try {
            int degrees = getExifRotation(imagePath);
            Bitmap originBitmap = decodeSampledBitmap(imagePath, reqWidth, reqHeight);
            return degrees == 0? originBitmap : rotateBitmap(degrees, originBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the file twice: the first pass only fills outWidth and outHeight, and the second
     * decodes pixels at the chosen power-of-two inSampleSize. A missing file gives null through
     * the IOException catch.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            File file = new File(imagePath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.decodeStream(fis, null, options);
            fis.close();

            // Calculate inSampleSize
            int inSampleSize = 1;

            // Doubles inSampleSize while one more halving would keep both sides at or above the
            // request. Example: 4000x3000 with 1000x1000 stops at 2 because 3000/2/2 = 750 < 1000,
            // decoding about 2000x1500. If the bounds pass fails, outWidth is -1, the loop is
            // skipped and decodeStream returns null.
            while (options.outWidth / inSampleSize / 2 >= reqWidth
                    && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize *= 2;
            }
            // Decode bitmap with inSampleSize set
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            // A fresh stream is opened because the bounds pass consumed the first one.
            fis = new FileInputStream(file);
            Bitmap imageBitmap = BitmapFactory.decodeStream(fis, null, options2);
            fis.close();
            return imageBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Scales the given bitmap, and crops the scaled image to fit the dimension exactly.
    public static Bitmap scaleAndCenterCrop(Bitmap source, int newWidth, int newHeight) {
        if(source == null) {
            return source;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // A matching size returns the same instance, not a copy.
        if(sourceWidth == newWidth && sourceHeight == newHeight) {
            return source;
        }
        Matrix m = new Matrix();
        // sc is the cover scale, the larger of the height- and width-matching scales. Example:
        // 400x200 to 100x100 gives sc 0.5, a 200x100 scaled image, x = 50 and y = 0, and a 100x100
        // crop from (50,0).
        float heightScale = newHeight / (float)sourceHeight;
        float sc;
        if(sourceWidth * heightScale < newWidth) {
            sc = newWidth / (float)sourceWidth;
        } else {
            sc = heightScale;
        }
        m.postScale(sc, sc);

        if(sourceWidth * sc - newWidth > 0 || sourceHeight * sc - newHeight > 0) {
            Bitmap scaledImage = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);
            int x = 0, y = 0;
            float scaledWidthDiff = sourceWidth * sc - newWidth;
            if(scaledWidthDiff > 0) {
                x = (int) scaledWidthDiff / 2;
            }

            float scaledHeightDiff = sourceHeight * sc - newHeight;
            if(scaledHeightDiff > 0) {
                y = (int) scaledHeightDiff / 2;
            }

            Bitmap cropped = Bitmap.createBitmap(scaledImage, x, y, newWidth, newHeight);
            return cropped;
        } else {
            // With no overflow the scaled image already has the target size, so it is returned
            // without a crop.
            return Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, m, true);
        }
    }
}
