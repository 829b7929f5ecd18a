/*
 * Reads the gifts cached in the database for the version that the last successful network load
 * stored. With no stored version it returns null and does not query the database.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.GiftDbLock;

import java.util.List;

public class LocalGiftLoader implements GiftSource {
    public List<GiftEntity> loadLocalGifts(Context context, AppWallOptions options, boolean secondary) {
        String version = GiftPreferences.getVersion();
        if (!TextUtils.isEmpty(version)) {
            return GiftDbLock.getInstance().loadGifts(context, version);
        }
        return null;
    }
}
