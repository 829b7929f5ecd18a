/*
 * Fills the plain gift activity layout with the gift's icon, title and formatted description. It
 * sends clicks on those views, and on the action, close and panel views, to the base onClick.
 */
package com.prisario.appwall.model.display;

import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.appwall.image.GiftImageLoader;
import com.prisario.appwall.util.GiftStateUtil;

public class GiftActivityHelper extends BaseGiftActivityHelper {


    @Override
    public int getLayoutId() {
        return AdvLayoutRes.activityGift;
    }


    @Override
    protected void onActivityCreated() {
        ImageView image = mActivity.findViewById(AdvIdRes.giftIcon);
        TextView title = mActivity.findViewById(AdvIdRes.giftTitle);
        TextView desc = mActivity.findViewById(AdvIdRes.giftDescription);
        title.setText(mGiftEntity.getTitle());
        desc.setText(GiftStateUtil.formatDescription(mActivity, mGiftEntity.getDescription()));
        GiftImageLoader.displayImage(image, mGiftEntity.getIconPath());
        // bind click
        image.setOnClickListener(this);
        title.setOnClickListener(this);
        desc.setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftAction).setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftClose).setOnClickListener(this);
        mActivity.findViewById(AdvIdRes.giftPanel).setOnClickListener(this);
    }

}
