/*
 * Displays images into an ImageView either by handing the URL straight to ImageLoadHelper, or by
 * translating ImageOptions parameters into an AdItemConfig and passing it to the ImageLoader2
 * singleton. The options path fills the builder first, resizes the view's layout params if a size
 * is given, and only then starts the display.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageLoaderImpl implements ImageLoader {
    @Override
    public void loadImage(ImageView imageView, String url, Context context) {
        ImageLoadHelper.displayImage(url, imageView);
    }

    @Override
    public void loadImageWithOptions(ImageView imageView, ImageOptions imageOptions, Context context) {
        // Any null argument, or missing params or URL, returns without loading or touching the
        // view.
        if (imageView == null || imageOptions == null || context == null) return;
        
        ImageOptions.ImageParams settings = imageOptions.getParams();
        if (settings == null || settings.url == null) return;

        AdItemConfig.Builder builder = new AdItemConfig.Builder();

        // 设置占位图
        if (settings.placeholderRes != null) {
            // A resource id takes precedence over a drawable when both are set; the error image
            // below uses the same order.
            builder.placeholderRes(settings.placeholderRes);
        } else if (settings.placeholderDrawable != null) {
            builder.placeholder(settings.placeholderDrawable);
        }

        // 设置错误图
        if (settings.errorRes != null) {
            builder.errorRes(settings.errorRes);
        } else if (settings.errorDrawable != null) {
            builder.error(settings.errorDrawable);
        }

        // 设置缓存策略
        if (!settings.useMemoryCache) {
            // The builder is only told about caches that are turned off, so enabled caches keep
            // the builder's defaults.
            builder.useMemoryCache(false);
        }
        if (!settings.useDiskCache) {
            builder.useDiskCache(false);
        }

        // 设置尺寸
        if (settings.size != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(settings.size.width, settings.size.height);
                imageView.setLayoutParams(lp);
            }
            lp.width = settings.size.width;
            lp.height = settings.size.height;
            // Existing params are changed in place, which does not by itself start a layout pass,
            // hence the explicit request.
            imageView.requestLayout();
        }

        ImageLoader2.getInstance().displayImage(settings.url, imageView, builder.build());
    }
}
