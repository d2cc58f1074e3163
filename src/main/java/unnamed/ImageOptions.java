/*
 * Holds image-loading parameters. A Builder fills one mutable ImageParams with a source (URL, Uri,
 * file, resource id, bytes, drawable or bitmap), optional placeholder and error images, an
 * optional size and display flags. build wraps that object in an ImageOptions. Nothing here checks
 * that exactly one source is set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

public class ImageOptions {

    /**
     * The ImageParams is kept by reference, so later changes to it show through getParams.
     */
    private ImageParams params;

    public ImageOptions(ImageParams params) {
        this.params = params;
    }

    public ImageParams getParams() {
        return params;
    }

    public static class ImageParams {

        /**
         * Null unless Builder.size was called.
         */
        public ImageSize size;

        public String url;
        public Uri uri;
        public File file;
        /**
         * Boxed Integer fields let null mean "not set", distinct from any resource id including 0.
         */
        public Integer resId;
        public Drawable drawable;
        public Bitmap bitmap;

        public byte[] bytes;

        public boolean crossFade;
        public boolean centerCrop;
        public boolean circular;

        public Integer placeholderRes;
        public Drawable placeholderDrawable;

        public Integer errorRes;
        public Drawable errorDrawable;

        /**
         * Both caches default to on, and the Builder has no setter for them, so they can only be
         * changed on the params object itself.
         */
        public boolean useMemoryCache = true;
        public boolean useDiskCache = true;
    }

    public static class ImageSize {
        public int width;
        public int height;
    }

    public static class Builder {

        private ImageParams params = new ImageParams();

        /**
         * crossFade and centerCrop start true for builder-made options, while a bare ImageParams
         * has them false.
         */
        public Builder() {
            params.crossFade = true;
            params.centerCrop = true;
        }

        public Builder url(String url) {
            params.url = url;
            return this;
        }

        public Builder uri(Uri uri) {
            params.uri = uri;
            return this;
        }

        public Builder file(File file) {
            params.file = file;
            return this;
        }

        public Builder resId(Integer resId) {
            params.resId = resId;
            return this;
        }

        public Builder bytes(byte[] bytes) {
            params.bytes = bytes;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            params.drawable = drawable;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            params.bitmap = bitmap;
            return this;
        }

        public Builder placeholderRes(Integer placeholder) {
            params.placeholderRes = placeholder;
            return this;
        }

        public Builder placeholderDrawable(Drawable placeholder) {
            params.placeholderDrawable = placeholder;
            return this;
        }

        public Builder errorRes(Integer error) {
            params.errorRes = error;
            return this;
        }

        public Builder errorDrawable(Drawable error) {
            params.errorDrawable = error;
            return this;
        }

        /**
         * Each call replaces the previous size with a new ImageSize, so only the last width and
         * height count.
         */
        public Builder size(int width, int height) {
            ImageSize size = new ImageSize();
            size.width = width;
            size.height = height;
            params.size = size;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            params.crossFade = crossFade;
            return this;
        }

        public Builder centerCrop(boolean centerCrop) {
            params.centerCrop = centerCrop;
            return this;
        }

        /**
         * Every build call wraps the same params object, so options built from one Builder share
         * state and a later setter call changes all of them.
         */
        public ImageOptions build() {
            ImageOptions options = new ImageOptions(params);
            return options;
        }
    }
}
