/*
 * Sets the dialog poster's height so the image keeps its own aspect ratio at the view's current
 * width.
 */
package com.prisario.appwall.model.display;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

class PosterResizer implements Runnable {
    final GiftImageDialogHelper dialogHelper;
    final ImageView posterView;

    PosterResizer(GiftImageDialogHelper dialogHelper, ImageView imageView) {
        this.dialogHelper = dialogHelper;
        this.posterView = imageView;
    }

    @Override
    public void run() {
        Drawable drawable = posterView.getDrawable();
        // With no drawable or no intrinsic height there is nothing to scale, so the existing
        // layout stays.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0) {
            return;
        }

        int width = posterView.getWidth();
        // A 600x300 drawable shown 900 pixels wide gets a height of 300/600*900 = 450.
        int height = (int) ((drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth()) * width);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        posterView.setLayoutParams(params);
    }
}
