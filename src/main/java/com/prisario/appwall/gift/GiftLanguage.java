/*
 * Holds one title resource id and a list of subtitle resource ids, and writes the resolved strings
 * onto a GiftEntity, choosing the subtitle from the caller's requestTime.
 */
package com.prisario.appwall.gift;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.GiftEntity;
import com.lb.library.Logger;

public class GiftLanguage {
    private int titleRes;
    private int[] subtitleResIds;

    public GiftLanguage(int titleRes, int[] subtitleResIds) {
        this.titleRes = titleRes;
        this.subtitleResIds = subtitleResIds;
    }

    public void apply(Context context, int requestTime, GiftEntity giftEntity) {
        // Any failure is logged and swallowed, such as a missing resource or an empty subtitle
        // array (remainder by zero), and a title already set stays set.
        try {
            String title = context.getString(titleRes);
            if (!TextUtils.isEmpty(title)) {
                giftEntity.setTitle(title);
            }

            // Picks one of the subtitles in rotation, using the given value as the index
            String subTitle = context.getString(subtitleResIds[Math.abs(requestTime % subtitleResIds.length)]);
            if (!TextUtils.isEmpty(subTitle)) {
                giftEntity.setSubtitle(subTitle);
            }
        } catch (Exception e) {
            Logger.error("GiftLanguage", e);
        }
    }
}
