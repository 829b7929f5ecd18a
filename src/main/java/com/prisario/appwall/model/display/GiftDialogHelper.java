/*
 * Builds the plain gift dialog body in its constructor. It inflates the layout, loads the icon,
 * sets the title and an icon-decorated description, styles the button, and makes this object the
 * click listener of each of those and of the close view. getContentView just returns that prebuilt
 * view. onClick dismisses every gift dialog and, unless close was tapped, records the display
 * statistic and opens the gift.
 */
package com.prisario.appwall.model.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.AdvColorRes;
import com.prisario.adv.AdvDrawableRes;
import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDisplayDialog;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftStatistics;
import com.prisario.appwall.image.GiftImageLoader;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.library.DimenUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

public class GiftDialogHelper extends BaseGiftDialogHelper implements View.OnClickListener {
    private View mContentView;

    public GiftDialogHelper(Context context,
                            GiftEntity giftEntity) {
        super(context, giftEntity);
        mContentView = LayoutInflater.from(context)
                .inflate(AdvLayoutRes.dialogGift, null);

        ImageView image = mContentView.findViewById(AdvIdRes.dialogIcon);
        GiftImageLoader.displayImage(image, giftEntity.getIconPath());

        TextView title = mContentView.findViewById(AdvIdRes.dialogTitle);
        title.setText(giftEntity.getTitle());

        TextView desc = mContentView.findViewById(AdvIdRes.dialogDescription);
        desc.setText(GiftStateUtil.formatDescriptionWithIcon(context, giftEntity.getDescription(), AdvDrawableRes.descriptionIcon));

        TextView button =  mContentView.findViewById(AdvIdRes.dialogButton);
        // The rounded button background is made in code from the buttonColor resource, with a 3dp
        // corner converted to pixels for the device density.
        ViewUtils.setBackground(button, DrawableUtils.createRoundDrawable(context.getResources().getColor(AdvColorRes.buttonColor), 0x33FFFFFF, DimenUtils.dp2px(context, 3)));

        button.setOnClickListener(this);
        image.setOnClickListener(this);
        title.setOnClickListener(this);
        desc.setOnClickListener(this);
        mContentView.findViewById(AdvIdRes.dialogClose).setOnClickListener(this);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens first for every click, so the close button needs no branch of its own.
        GiftDisplayDialog.dismissAll();
        if (v.getId() != AdvIdRes.dialogClose) {
            GiftStatistics.trackGiftShown(v.getContext(), 0, 1);
            AppWallManager.getInstance().openGift(mGiftEntity);
        }
    }

}
