/*
 * Called on the main thread after a background load finishes; a memory-cache hit served directly
 * in ImageLoader.load does not call it.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;

public interface ImageListener {
    /**
     * @param bitmap 为null表示加载失败
     */
    void onImageLoaded(ImageTarget target, Bitmap bitmap);
}
