/*
 * Draws the source into a new bitmap of exactly the request's target size, scaled to cover it and
 * centred, with whatever falls outside cropped off. The rotation angle is req.getSampleSize()
 * modulo 360. For angles that are not a multiple of 180, the source width and height are swapped
 * when computing the scale.
 */
package com.lb.library.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lb.library.executor2.ImageRequest;

public class CenterCrop extends BitmapProcessor {
    @Override
    public Bitmap transform(Bitmap source, ImageRequest req) {
        int targetWidth = req.targetWidth;
        int targetHeight = req.targetHeight;
        float rotate = req.getSampleSize() % 360;
        // A null bitmap or a non-positive target returns the input unchanged.
        if (source == null || targetWidth <= 0 || targetHeight <= 0) {
            return source;
        }
        final float originalWidth;
        final float originalHeight;
        if (rotate % 180.0f == 0.0f) {
            originalWidth = source.getWidth();
            originalHeight = source.getHeight();
        } else {
            originalWidth = source.getHeight();
            originalHeight = source.getWidth();
        }
        // The larger ratio covers both dimensions. Example: source 100x100 into 200x100 gives
        // scale 2, offsetX 50 and offsetY 0. Scaling by 2 about (100,50) then spans x 0-200 and y
        // -50 to 150, so 50px are cut from the top and the bottom.
        final float scale = Math.max(targetWidth / originalWidth, targetHeight / originalHeight);
        final float offsetX = (targetWidth - source.getWidth()) / 2;
        final float offsetY = (targetHeight - source.getHeight()) / 2;
        final Matrix matrix = new Matrix();
        matrix.setTranslate(offsetX, offsetY);
        float px = targetWidth / 2;
        float py = targetHeight / 2;
        matrix.postRotate(rotate, px, py);
        matrix.postScale(scale, scale, px, py);
        final Bitmap canvasBitmap = Bitmap.createBitmap(Math.max(1, targetWidth), Math.max(1, targetHeight), req.config);
        final Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(source, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
        return canvasBitmap;
    }

    @Override
    public String getName() {
        return CenterCrop.class.getSimpleName();
    }
}
