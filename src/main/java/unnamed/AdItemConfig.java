/*
 * Immutable image display options, made only through the nested builder. Each builder call sets
 * one option and returns the builder for chaining, and several are alternate names that forward to
 * another setter. build copies the builder's current values into a new config, whose
 * package-private fields the image loader of this package reads directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How {@link ImageLoader2} shows an image: the pictures while loading and on error, caching, the bitmap
 * format and scaling, and the displayer that puts the bitmap in the view.
 */
public final class AdItemConfig {

    /**
     * 0 when no loading resource was set; the drawable field below is the other way to give a
     * loading picture.
     */
    final int loadingRes;
    final Drawable loadingDrawable;
    final int errorRes;
    final Drawable errorDrawable;
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean considerExifParams;
    final Bitmap.Config bitmapConfig;
    final ImageScaleType imageScaleType;
    final BitmapDisplayer displayer;

    /**
     * Private, so configs are made only through the builder; because values are copied, later
     * builder calls leave a config that is already built unchanged.
     */
    private AdItemConfig(Builder builder) {
        loadingRes = builder.loadingRes;
        loadingDrawable = builder.loadingDrawable;
        errorRes = builder.errorRes;
        errorDrawable = builder.errorDrawable;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        bitmapConfig = builder.bitmapConfig;
        imageScaleType = builder.imageScaleType;
        displayer = builder.displayer;
    }

    /**
     * Builds the options; by default nothing is cached and the bitmap is set as it is.
     */
    public static class Builder {

        private int loadingRes;
        private Drawable loadingDrawable;
        private int errorRes;
        private Drawable errorDrawable;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExifParams;
        /**
         * These defaults apply when the setters are not called: full 32-bit colour, subsampling by
         * powers of two, and a displayer that sets the bitmap directly.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private BitmapDisplayer displayer = new SimpleBitmapDisplayer();

        public Builder showImageOnLoading(int resId) {
            loadingRes = resId;
            return this;
        }

        /**
         * Alias of showImageOnLoading; both set the same field, so the later call wins.
         */
        public Builder placeholderRes(int resId) {
            return showImageOnLoading(resId);
        }

        public Builder placeholder(Drawable drawable) {
            loadingDrawable = drawable;
            return this;
        }

        public Builder errorRes(int resId) {
            errorRes = resId;
            return this;
        }

        public Builder error(Drawable drawable) {
            errorDrawable = drawable;
            return this;
        }

        public Builder setCacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        /**
         * Alias of setCacheInMemory, as useDiskCache is of setCacheOnDisk.
         */
        public Builder useMemoryCache(boolean cache) {
            return setCacheInMemory(cache);
        }

        public Builder setCacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public Builder useDiskCache(boolean cache) {
            return setCacheOnDisk(cache);
        }

        public Builder setConsiderExifParams(boolean consider) {
            considerExifParams = consider;
            return this;
        }

        /**
         * A null config is stored as given; nothing here puts the ARGB_8888 default back.
         */
        public Builder setBitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setImageScaleType(ImageScaleType scaleType) {
            imageScaleType = scaleType;
            return this;
        }

        /**
         * The displayer that puts the loaded bitmap in the view.
         */
        public Builder setMemoryCacheSize(BitmapDisplayer bitmapDisplayer) {
            displayer = bitmapDisplayer;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can produce several configs that differ
         * only in the options changed between calls.
         */
        public AdItemConfig build() {
            return new AdItemConfig(this);
        }
    }
}
