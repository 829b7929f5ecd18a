/*
 * Carries a loaded bitmap to its DisplayAction. DisplayAction.postBitmap posts it to the main
 * handler, so onBitmapLoaded runs on the main thread.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;

class DeliverBitmapTask implements Runnable {

    final DisplayAction action;

    final Bitmap bitmap;

    DeliverBitmapTask(DisplayAction action, Bitmap bitmap) {
        this.action = action;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        action.onBitmapLoaded(bitmap);
    }
}
