/*
 * Base for bitmap transforms: transform makes a bitmap from a source and a request, and getName
 * labels the transform.
 */
package com.lb.library.image.transform;

import android.graphics.Bitmap;

import com.lb.library.executor2.ImageRequest;

public abstract class BitmapProcessor {
    public abstract Bitmap transform(final Bitmap source, final ImageRequest req);

    public abstract String getName();
}
