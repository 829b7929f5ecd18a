/*
 * Adapts an ImageView to ImageTarget, using the view's tag to remember the key of the latest
 * request. bindBitmap claims the view by setting the tag, then shows the bitmap or a placeholder.
 * showBitmap draws only while the tag still matches, so results for an older request are dropped.
 * resetTag clears the tag.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewTarget implements ImageTarget {


    private ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void showBitmap(Bitmap bitmap, ImageRequest request) {
        if (imageView == null) {
            return;
        }
        // A late result for a request that is no longer bound to this view is ignored.
        if (!request.toString().equals(imageView.getTag())) {
            return;
        }
        // A null bitmap means failure: the error image is shown if one is set, and any drawable
        // present is tinted.
        if (bitmap == null) {
            if (request.errorResId != 0) {
                imageView.setImageResource(request.errorResId);
            }
            if (request.colorFilter != null && imageView.getDrawable() != null) {
                imageView.getDrawable().setColorFilter(request.colorFilter);
            }
        } else {
            // The color filter is not applied to a loaded bitmap.
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void resetTag(ImageRequest request) {
        if (imageView != null) {
            imageView.setTag("");
        }
    }

    @Override
    public void bindBitmap(Bitmap bitmap, ImageRequest request) {
        if (imageView != null) {
            // The tag is set first so that the tag check in showBitmap passes below.
            imageView.setTag(request.toString());
            if(bitmap != null && !bitmap.isRecycled()){
                showBitmap(bitmap, request);
            } else if (request.showPlaceholder) {
                // The loading image takes precedence, and the error image stands in when no
                // loading image is set; with neither, the view keeps its current drawable.
                int resId = request.loadingResId != 0 ? request.loadingResId : request.errorResId;
                if (resId != 0) {
                    imageView.setImageResource(resId);
                    if (request.colorFilter != null) {
                        imageView.getDrawable().setColorFilter(request.colorFilter);
                    }
                }
            }
        }
    }

    @Override
    public Object getTag(){
        return imageView != null ? imageView.getTag() : null;
    }
}
