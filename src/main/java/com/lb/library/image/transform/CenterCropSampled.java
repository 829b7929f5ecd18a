/*
 * Scales the source to cover the target like a centre crop, but sizes the output to the whole
 * scaled image instead of the target. The output is halved while it is more than twice the target.
 * When the rotation angle, req.getSampleSize() modulo 360, is 0, the input is returned untouched,
 * as it is for a null bitmap or a non-positive target.
 */
package com.lb.library.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.lb.library.executor2.ImageRequest;

public class CenterCropSampled extends BitmapProcessor {
    @Override
    public Bitmap transform(Bitmap bitmap, ImageRequest req) {
        int targetWidth = req.targetWidth;
        int targetHeight = req.targetHeight;
        float sampleSize = req.getSampleSize();
        float rotate = sampleSize % 360;
        if (bitmap == null || targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        if (rotate == 0.0f) {
            return bitmap;
        }
        float originalWidth;
        float originalHeight;
        // For angles that are not a multiple of 180, width and height swap before scaling, so the
        // canvas follows the rotated shape.
        if (rotate % 180.0f == 0.0f) {
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();
        } else {
            originalWidth = bitmap.getHeight();
            originalHeight = bitmap.getWidth();
        }
        float scale = Math.max(targetWidth / originalWidth, targetHeight / originalHeight);
        // Casting truncates toward zero; the canvas holds the full scaled image, not just the
        // target area.
        int canvasWidth = (int) (originalWidth * scale);
        int canvasHeight = (int) (originalHeight * scale);
        /**
         * 画布超过目标尺寸两倍时减半，防止内存溢出。
         */
        while (scale > 1.0f && (canvasWidth > 1 && canvasWidth > req.targetWidth * 2 || canvasHeight > 1 && canvasHeight > req.targetHeight * 2)) {
            // Example: target 100x100 with source 10x40 at 90 degrees gives 40x10, scale max(2.5,
            // 10) = 10 and a 400x100 canvas. Since 400 > 200 it halves to scale 5 and 200x100,
            // which ends the loop. Halving also stops once scale reaches 1 or less.
            scale /= 2.0f;
            canvasWidth /= 2;
            canvasHeight /= 2;
        }
        final float offsetX = (canvasWidth - bitmap.getWidth()) / 2;
        final float offsetY = (canvasHeight - bitmap.getHeight()) / 2;
        final Matrix matrix = new Matrix();
        matrix.setTranslate(offsetX, offsetY);
        float px = canvasWidth / 2;
        float py = canvasHeight / 2;
        matrix.postRotate(rotate, px, py);
        matrix.postScale(scale, scale, px, py);
        final Bitmap canvasBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, req.config);
        // If no bitmap is created, the original is returned instead.
        if (canvasBitmap == null) {
            return bitmap;
        }
        final Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
        return canvasBitmap;
    }

    @Override
    public String getName() {
        return CenterCropSampled.class.getSimpleName();
    }
}
