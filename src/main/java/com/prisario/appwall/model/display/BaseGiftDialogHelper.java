/*
 * Chooses and builds the body of a gift dialog. create returns the poster variant when a poster
 * image loads and the plain variant otherwise, and callers put the result of getContentView into
 * the dialog. Subclasses build their whole view in the constructor, so the view is complete as
 * soon as create returns.
 */
package com.prisario.appwall.model.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.GiftImageLoader;
import com.lb.library.Logger;

/**
 * a abstract class of showing gift by dialog style
 */
public abstract class BaseGiftDialogHelper {
    protected Context mContext;
    protected GiftEntity mGiftEntity;

    public BaseGiftDialogHelper(Context context, GiftEntity entity) {
        this.mContext = context;
        this.mGiftEntity = entity;
    }

    /**
     * create by gift entity
     */
    public static BaseGiftDialogHelper create(Context context,
                                              GiftEntity giftEntity) {
        if (Logger.debug) {
            Log.i("BaseGiftDialogHelper", "iconPath:" + giftEntity.getIconPath());
            Log.i("BaseGiftDialogHelper", "posterPath:" + giftEntity.getPosterPath());
        }
        // A null bitmap from the loader falls back to the plain dialog instead of failing.
        if (giftEntity.getPosterPath() != null && giftEntity.isPosterEnabled()) {
            Bitmap posterBitmap = GiftImageLoader.loadBitmap(giftEntity.getPosterPath());
            if (posterBitmap != null) {
                return new GiftImageDialogHelper(context, giftEntity, posterBitmap);
            }
        }
        return new GiftDialogHelper(context, giftEntity);
    }

    /**
     * get show dialog content view
     */
    public abstract View getContentView();
}
