/*
 * Drives a gift shown as a full activity. create picks a poster or plain subclass, the host
 * activity shows the getLayoutId layout and calls bindView, and the subclass then fills its views
 * and routes their clicks back to onClick here. Close only finishes the activity; any other bound
 * view marks the gift clicked in the shared data source, finishes, opens the gift and records
 * statistics.
 */
package com.prisario.appwall.model.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.prisario.adv.AdvIdRes;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftDataSource;
import com.prisario.appwall.data.GiftStatistics;
import com.prisario.appwall.image.GiftImageLoader;

import java.util.List;

/**
 * a abstract class of showing gift by activity style
 */
public abstract class BaseGiftActivityHelper implements View.OnClickListener {
    protected Activity mActivity;
    protected GiftEntity mGiftEntity;

    /**
     * create by gift entity
     */
    public static BaseGiftActivityHelper create(GiftEntity giftEntity) {
        // Both a poster path and the enabled flag are required, and a bitmap that fails to load
        // (null) falls back to the plain helper.
        if (giftEntity.getPosterPath() != null && giftEntity.isPosterEnabled()) {
            Bitmap bitmap = GiftImageLoader.loadBitmap(giftEntity.getPosterPath());
            if (bitmap != null) {
                return new GiftImageActivityHelper(bitmap);
            }
        }
        return new GiftActivityHelper();
    }


    /**
     * Marks only the first list entry equal to the given gift, and does nothing when the gift or
     * the manager's data source is null.
     */
    private void setGiftEntityClicked(GiftEntity giftEntity) {
        GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
        if (giftEntity != null && dataSource != null) {
            List<GiftEntity> list = dataSource.getGifts();
            for (GiftEntity currentEntity : list) {
                if (currentEntity.equals(giftEntity)) {
                    currentEntity.setClicked(true);
                    break;
                }
            }
        }

    }

    public void bindView(Activity activity,
                         GiftEntity entity) {
        // Both fields are set before the hook because subclasses read them in onActivityCreated.
        // Call this only after the layout is in place, or their findViewById lookups find nothing.
        this.mActivity = activity;
        this.mGiftEntity = entity;
        onActivityCreated();
    }

    /**
     * get layout id
     */
    public abstract int getLayoutId();

    protected abstract void onActivityCreated();

    @Override
    public void onClick(View v) {
        if (v.getId() == AdvIdRes.giftClose) {
            mActivity.finish();
        } else {
            setGiftEntityClicked(mGiftEntity);
            mActivity.finish();
            AppWallManager.getInstance().openGift(mGiftEntity);
            GiftStatistics.trackGiftShown(mActivity, 1, 1);
        }
    }
}
