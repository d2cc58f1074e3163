/*
 * Image utilities: cache folder paths, ImageLoader2 display options, URL loading into an
 * ImageView, and extension checks. Both cache-folder methods append the same folder name, each to
 * a different parent directory from CacheDirectoryUtils. The display options enable memory and
 * disk caching, RGB_565 bitmaps, exact scaling, EXIF handling and a white placeholder while
 * loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

/**
 * @描述: 图片加载的帮助类
 */
public class ImageLoadHelper {

    private static final String cacheDirName = StringLookup.decodeText("");

    /**
     * Differs from getImageCacheDir only in which CacheDirectoryUtils lookup supplies the parent
     * directory.
     */
    public static File getImageCacheDirInternal(Context context) {
        File parentFile = CacheDirectoryUtils.getCacheDirectory(context, false);
        return new File(parentFile, cacheDirName);
    }

    public static File getImageCacheDir(Context context) {
        File parentFile = CacheDirectoryUtils.getDefaultCacheDirectory(context);
        return new File(parentFile, cacheDirName);
    }

    /**
     * 获取图片默认配置
     */
    public static AdItemConfig getDefaultDisplayOptions() {
        // Uses a fixed 250 as the width for the memory cache size, whatever the real screen width
        // is.
        return createDisplayOptions(250);
    }

    /**
     * 创建一个默认配置项
     */
    public static AdItemConfig createDisplayOptions(int screenWidth) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        return new AdItemConfig.Builder()
                .setCacheInMemory(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setCacheOnDisk(true)
                .setMemoryCacheSize(new MemoryCacheSize(screenWidth))
                .setConsiderExifParams(true)
                .setImageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(android.R.color.white)
                .build();
    }

    /**
     * 加载网络图片
     * @param imageUrl 网络图片地址
     */
    public static void displayImage(String imageUrl, ImageView imageView) {
        ImageLoader2.getInstance().displayImage(imageUrl, imageView, getDefaultDisplayOptions());
    }

    /**
     * 是不是图片文件
     */
    public static boolean isImageFile(String path) {
        // getFileExtension lowercases its result, so upper-case extensions still match these
        // entries.
        String ext = getFileExtension(path);
        return ext != null && (ext.equals(StringLookup.decodeText("")) || ext.equals(StringLookup.decodeText(""))
                || ext.equals(StringLookup.decodeText("")) || ext.equals(StringLookup.decodeText("")) || ext.equals(StringLookup.decodeText(""))
                || ext.equals(StringLookup.decodeText("")) || ext.equals(StringLookup.decodeText("")) || ext.equals(StringLookup.decodeText("")));
    }

    /**
     * 获取文件后缀名
     * @param filePath 文件路径(也支持网络链接)
     */
    public static String getFileExtension(String filePath) {
        if (filePath != null) {
            // Uses the last occurrence of the separator, so only the text after the final one
            // counts as the extension.
            int start = filePath.lastIndexOf(StringLookup.decodeText(""));
            if (start != -1) {
                // A separator at the very end of the path gives an empty extension.
                return filePath.substring(start + 1).toLowerCase();
            }
        }
        // A null path, or one without the separator, returns "" rather than null.
        return "";
    }
}
