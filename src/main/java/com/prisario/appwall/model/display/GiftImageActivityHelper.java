/*
 * Fills the poster-style gift activity with the preloaded poster bitmap, the icon, the title and
 * the description. It then sizes the poster and the description text to the screen's aspect ratio.
 * The poster is also a click target, so tapping it opens the gift through the base onClick like
 * the other bound views.
 */
package com.prisario.appwall.model.display;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.appwall.image.GiftImageLoader;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.DimenUtils;
import com.lb.library.ScreenUtil;

public class GiftImageActivityHelper extends BaseGiftActivityHelper {

    private Bitmap mPosterBitmap;

    /**
     * The bitmap is already loaded by the base create before this helper is built, and it is shown
     * only once bindView triggers onActivityCreated.
     */
    public GiftImageActivityHelper(Bitmap bitmap) {
        mPosterBitmap = bitmap;
    }

    @Override
    public int getLayoutId() {
        return AdvLayoutRes.activityGiftImage;
    }

    @Override
    protected void onActivityCreated() {
        ImageView logoImage = mActivity.findViewById(AdvIdRes.giftIcon);
        ImageView posterImage = mActivity.findViewById(AdvIdRes.giftPoster);
        posterImage.setImageBitmap(mPosterBitmap);
        TextView title = mActivity.findViewById(AdvIdRes.giftTitle);
        TextView desc = mActivity.findViewById(AdvIdRes.giftDescription);
        title.setText(mGiftEntity.getTitle());
        desc.setText(GiftStateUtil.formatDescription(mActivity, mGiftEntity.getDescription()));

        adapterPosterImage(posterImage, desc);
        // This runs after adapterPosterImage, so its multiplier (1.4 from 360dp wide up, 1.0
        // below) replaces the one chosen there while keeping its extra spacing.
        if (ScreenUtil.getScreenWidthDp(mActivity) >= 360) {
            desc.setLineSpacing(desc.getLineSpacingExtra(), 1.4f);
        } else {
            desc.setLineSpacing(desc.getLineSpacingExtra(), 1.0f);

        }
        GiftImageLoader.displayImage(logoImage, mGiftEntity.getIconPath());
        logoImage.setOnClickListener(this);
        title.setOnClickListener(this);
        desc.setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftClose).setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftAction).setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftPanel).setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftPoster).setOnClickListener(this);
    }

    /**
     * Expects the poster's parent to be a LinearLayout, because the params are cast to that type.
     * When the screen size reads as zero it returns before touching the params or the text.
     */
    private void adapterPosterImage(ImageView posterImage, TextView info) {
        LayoutParams params = (LayoutParams) posterImage.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        }
        int width = ScreenUtil.getScreenWidth(mActivity);
        int height = ScreenUtil.getScreenHeight(mActivity);
        if (width <= 0 || height <= 0) {
            return;
        }
        // Height over width picks a band. For example, 1080x1920 gives 1.7778, which is under
        // 1.78, so it gets weight 100, a 12dp top margin, 1.2 spacing and 14sp text. 1080x2340
        // gives 2.17 and lands in the last band.
        float ratio = height / (float) width;
        float size = 14;
        if (ratio < 1.67f) {
            params.weight = 100f;
            params.topMargin = DimenUtils.dp2px(mActivity, 8);
            info.setLineSpacing(info.getLineSpacingExtra(), 1.10f);
            size = 13;
        } else if (ratio < 1.78f) {
            params.weight = 100f;
            params.topMargin = DimenUtils.dp2px(mActivity, 12);
            info.setLineSpacing(info.getLineSpacingExtra(), 1.20f);
        } else if (ratio < 2.0f) {
            params.weight = 30f;
            params.topMargin = DimenUtils.dp2px(mActivity, 16);
            info.setLineSpacing(info.getLineSpacingExtra(), 1.3f);
        } else {
            params.weight = 20f;
            params.topMargin = DimenUtils.dp2px(mActivity, 4);
            info.setLineSpacing(info.getLineSpacingExtra(), 1.4f);
            size = 15;
        }
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // getTextSize returns pixels. With a 4dp margin and 15sp text at a density and font scale
        // of 3, this is 12 - 45 = -33 pixels.
        params.bottomMargin = (int) (params.topMargin - info.getTextSize());
        posterImage.setLayoutParams(params);
    }
}
