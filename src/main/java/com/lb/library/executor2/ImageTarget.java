/*
 * Where a loaded image is shown; getTag returns the value ImageLoader compares with a request key
 * to decide whether that request is already in place.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;

public interface ImageTarget {
    void showBitmap(Bitmap bitmap, ImageRequest request);

    void resetTag(ImageRequest request);

    void bindBitmap(Bitmap bitmap, ImageRequest request);

    Object getTag();
}
