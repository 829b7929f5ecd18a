/*
 * Builds the poster-style gift dialog body in its constructor from the icon, the title, a styled
 * button and an already loaded poster bitmap; this dialog has no description view. Clicks on the
 * button, poster, icon, title, action and close views all reach onClick. onClick dismisses every
 * gift dialog and, for anything but close, records the display statistic and opens the gift.
 */
package com.prisario.appwall.model.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.AdvColorRes;
import com.prisario.adv.AdvIdRes;
import com.prisario.adv.AdvLayoutRes;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDisplayDialog;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftStatistics;
import com.prisario.appwall.image.GiftImageLoader;
import com.lb.library.DimenUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

public class GiftImageDialogHelper extends BaseGiftDialogHelper implements View.OnClickListener {
    private View mContentView;

    public GiftImageDialogHelper(Context context,
                                 GiftEntity giftEntity, Bitmap posterBitmap) {
        super(context, giftEntity);
        mContentView = LayoutInflater.from(context).inflate(AdvLayoutRes.dialogGiftImage, null);

        ImageView iconImage = mContentView.findViewById(AdvIdRes.dialogIcon);
        GiftImageLoader.displayImage(iconImage, giftEntity.getIconPath());
        TextView title = mContentView.findViewById(AdvIdRes.dialogTitle);
        title.setText(giftEntity.getTitle());
        TextView button =  mContentView.findViewById(AdvIdRes.dialogButton);
        // This is the same rounded, density-scaled button background as in the plain dialog.
        ViewUtils.setBackground(button, DrawableUtils.createRoundDrawable(context.getResources().getColor(AdvColorRes.buttonColor), 0x33FFFFFF, DimenUtils.dp2px(context, 3)));
        ImageView posterImage = mContentView.findViewById(AdvIdRes.dialogPoster);
        posterImage.setImageBitmap(posterBitmap);
        // Resizing is posted rather than done here because the poster has no width until it is
        // laid out. PosterResizer then derives the height from that width.
        posterImage.post(new PosterResizer(this, posterImage));

        button.setOnClickListener(this);
        posterImage.setOnClickListener(this);
        iconImage.setOnClickListener(this);
        title.setOnClickListener(this);
        mContentView.findViewById(AdvIdRes.dialogClose).setOnClickListener(this);
        mContentView.findViewById(AdvIdRes.giftAction).setOnClickListener(this);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the close check, so the close button only dismisses.
        GiftDisplayDialog.dismissAll();
        if (v.getId() != AdvIdRes.dialogClose) {
            GiftStatistics.trackGiftShown(v.getContext(), 0, 1);
            AppWallManager.getInstance().openGift(mGiftEntity);
        }
    }
}
