/*
 * A mutable description of one image load: source, size, decoding config, processing,
 * placeholders, executor and callback. Its toString is the key used for cache lookups, target tags
 * and task matching. Changing which fields it covers changes which requests count as the same
 * image.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;

import com.lb.library.executor.bitmap.BitmapLoader;
import com.lb.library.image.transform.BitmapProcessor;

import java.util.concurrent.Executor;

public class ImageRequest {
    public String tag;
    public String uri;

    /**
     * 图片来源的scheme，与sourceType一起决定所用的加载器
     */
    public String scheme = "file";
    /**
     * The target size defaults to 128 by 128.
     */
    public int targetWidth = 128;
    public int targetHeight = 128;
    public int errorResId;

    public int sampleWidth;
    /**
     * Joined with scheme into ImageEngine's loader key; 0 with the default "file" scheme gives
     * "0-file".
     */
    public int sourceType = 0;
    /**
     * Defaults to 16-bit RGB_565, which has no alpha channel.
     */
    public Bitmap.Config config = Bitmap.Config.RGB_565;
    /**
     * When null, ImageEngine picks a default transformer based on circular.
     */
    public BitmapProcessor transformer;
    /**
     * When set, loadWithRetry bypasses the loader registry and the transformers.
     */
    public BitmapLoader customLoader;

    public int sampleHeight;
    public boolean autoSize = true;
    public boolean circular = false;
    public int loadingResId;
    public boolean showPlaceholder = true;
    public Executor executor;
    /**
     * When true, load skips a request whose key matches the target's tag and cancels tasks for the
     * old tag.
     */
    public boolean cancelPrevious = true;
    public ImageListener listener;

    public ColorFilter colorFilter;

    /**
     * 拷贝副本，不含tag、listener、colorFilter及transformer
     */
    public ImageRequest copy() {
        // Because tag and transformer are left out, the copy's toString key can differ from the
        // original's.
        ImageRequest request = new ImageRequest();
        request.uri = this.uri;
        request.scheme = this.scheme;
        request.targetWidth = this.targetWidth;
        request.targetHeight = this.targetHeight;
        request.errorResId = this.errorResId;
        request.sampleWidth = this.sampleWidth;
        request.sourceType = this.sourceType;
        request.config = this.config;
        request.customLoader = this.customLoader;
        request.sampleHeight = this.sampleHeight;
        request.autoSize = this.autoSize;
        request.circular = this.circular;
        request.loadingResId = this.loadingResId;
        request.showPlaceholder = this.showPlaceholder;
        request.executor = this.executor;
        request.cancelPrevious = this.cancelPrevious;
        return request;
    }

    public int getSampleSize() {
        // Example: sampleWidth 100 and sampleHeight 50 give 150 with autoSize and 100 without.
        return autoSize ? (sampleWidth + sampleHeight) : sampleWidth;
    }

    @Override
    public String toString() {
        // Example: null tag, 128 by 128, RGB_565, sampleWidth 0, not circular, no transformer or
        // custom loader, uri "a.jpg" gives "128128RGB_5650_na.jpg".
        final StringBuilder builder = new StringBuilder();
        // The key covers tag, target size, config, sampleWidth, a circular marker, transformer
        // name, custom loader class and uri. sampleHeight, autoSize, colorFilter and listener do
        // not change it.
        builder.append(tag == null ? "" : tag).append(targetWidth).append(targetHeight).append(config.name())
                .append(sampleWidth).append(circular ? "_c" : "_n")
                .append(transformer != null ? transformer.getName() : "")
                .append(customLoader != null ? customLoader.getClass().getSimpleName() : "")
                .append(uri);
        return builder.toString();
    }
}
