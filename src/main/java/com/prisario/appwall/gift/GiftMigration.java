/*
 * Copies gift-wall state from the old "music_preference" SharedPreferences file into newer storage
 * when GiftPreferences.isMigrated() returns true. migrate first reads the old settings.
 * migrateGiftList then parses the stored gift data and carries per-package counters and
 * clicked/updated flags into GiftDbLock. removeOldPreferences then deletes the old keys, and
 * finally the settings are written to GiftPreferences with "migration" set to false. The order
 * matters, because both the list migration and the settings reads use old keys that the removal
 * step deletes. Preference writes use commit(), hence the suppressed ApplySharedPref lint warning.
 */
package com.prisario.appwall.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.gift.loader.GiftPreferences;
import com.prisario.appwall.util.GiftParser;
import com.lb.library.CollectionUtil;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 迁移旧数据到新
 */

@SuppressLint("ApplySharedPref")
public class GiftMigration {
    public static void migrate(Context context, AppWallOptions appwallOptions) {
        if (context == null || !GiftPreferences.isMigrated()) {
            return;
        }

        try {
            SharedPreferences preferences = context.getSharedPreferences("music_preference", Context.MODE_PRIVATE);
            String appwallData = preferences.getString("preference_appwall_data", null);
            // Without stored gift data, nothing is migrated or removed and no flag is written, so
            // the next call checks again.
            if (appwallData != null) {
                AppWallConfig appWallConfig = AppWallManager.getInstance().getConfig();
                String version = preferences.getString("preference_gift_version", "");
                // Missing interval values fall back to the current AppWallConfig values, so
                // interval and subInterval always get a value. The version falls back to an empty
                // string.
                long updateInterval = preferences.getLong("preference_update_interval", appWallConfig.getUpdateInterval());
                long updateSubinterval = preferences.getLong("preference_update_subinterval", appWallConfig.getUpdateSubInterval());
                // lastSucceedUrl may stay null and is then written as null under "lastUrl".
                // lastAppWallUpdate defaults to 0.
                String lastSucceedUrl = preferences.getString("preference_last_succeed_url", null);
                long lastAppWallUpdate = preferences.getLong("preference_last_appwall_update", 0);

                // migrateGiftList catches its own exceptions, so a failed parse still lets the old
                // keys be removed and the new settings be committed.
                migrateGiftList(appwallOptions, preferences, appwallData, version);
                removeOldPreferences(preferences);

                GiftPreferences.getPreferences().edit()
                        .putLong("interval", updateInterval)
                        .putLong("subInterval", updateSubinterval)
                        .putString("lastUrl", lastSucceedUrl)
                        .putLong("lastTime", lastAppWallUpdate)
                        .putString("version", version)
                        .putBoolean("migration", false)
                        .commit();
            }
        } catch (Exception e) {
            // Exceptions and Errors alike are swallowed, with stack traces printed only when
            // Logger.debug is set. Writes committed before the failure stay committed.
            if (Logger.debug) {
                e.printStackTrace();
            }
        } catch (Error e) {
            if (Logger.debug) {
                e.printStackTrace();
            }
        }

    }

    private static void removeOldPreferences(SharedPreferences preferences) {
        Map<String, ?> map = preferences.getAll();
        if (map == null || map.isEmpty()) {
            return;
        }

        // Keys are gathered by prefix, so per-package entries such as "preference_rate_show_" plus
        // a package name are caught along with the fixed keys. A fixed key also matches any longer
        // key that starts with it.
        List<String> keys = new ArrayList<>();
        Set<String> originalKeys = map.keySet();
        collectKeysWithPrefix(keys, originalKeys, "preference_gift_version");
        collectKeysWithPrefix(keys, originalKeys, "preference_update_interval");
        collectKeysWithPrefix(keys, originalKeys, "preference_update_subinterval");
        collectKeysWithPrefix(keys, originalKeys, "preference_appwall_data");
        collectKeysWithPrefix(keys, originalKeys, "preference_last_appwall_update");
        collectKeysWithPrefix(keys, originalKeys, "preference_clicked_packagenames");
        collectKeysWithPrefix(keys, originalKeys, "preference_update_packagenames");
        collectKeysWithPrefix(keys, originalKeys, "preference_image_base_url");
        collectKeysWithPrefix(keys, originalKeys, "preference_last_succeed_url");
        collectKeysWithPrefix(keys, originalKeys, "preference_rate_show_");
        collectKeysWithPrefix(keys, originalKeys, "preference_display_count_");
        collectKeysWithPrefix(keys, originalKeys, "preference_list_show_");

        // For an empty list, no editor is opened and nothing is committed.
        if (!keys.isEmpty()) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.commit();
        }
    }

    private static void migrateGiftList(AppWallOptions appwallOptions, SharedPreferences preferences, String appwallData, String version) {
        List<GiftEntity> giftEntities = null;
        try {
            // Uses the old stored image base URL when present, and otherwise the one from the
            // current options.
            String baseUrl = preferences.getString("preference_image_base_url", appwallOptions.getImageBaseUrl());
            giftEntities = GiftParser.parse(appwallData, baseUrl, appwallOptions.getParseOptions(), version);
            // A null parse result skips all saving, but the debug log below still runs.
            if (giftEntities != null) {
                List<String> clickPackages = readClickedPackages(preferences);
                List<String> updatePackages = readUpdatePackages(preferences);
                for (GiftEntity giftEntity : giftEntities) {
                    // Counters are read per package name, and a package with no stored value gets
                    // 0.
                    giftEntity.setRateShowCount(preferences.getInt("preference_rate_show_" + giftEntity.getPackageName(), 0));
                    giftEntity.setDisplayCount(preferences.getInt("preference_display_count_" + giftEntity.getPackageName(), 0));
                    giftEntity.setListShowCount(preferences.getInt("preference_list_show_" + giftEntity.getPackageName(), 0));

                    // Matched packages are taken out of the lists by index (remove(int)), so after
                    // the loop each list holds only packages that had no parsed gift. If a name
                    // appears twice in the old string, each matching gift removes only one copy.
                    int clickIndex = clickPackages.indexOf(giftEntity.getPackageName());
                    if (clickIndex >= 0) {
                        giftEntity.setClicked(true);
                        clickPackages.remove(clickIndex);
                    }

                    int updateIndex = updatePackages.indexOf(giftEntity.getPackageName());
                    if (updateIndex >= 0) {
                        giftEntity.setUpdated(true);
                        updatePackages.remove(updateIndex);
                    }
                }

                GiftDbLock.getInstance().saveGifts(giftEntities, true, true);
                GiftDbLock.getInstance().savePackageStates(clickPackages, updatePackages);
            }

            if (Logger.debug) {
                Log.e("GiftMigration", "migrateGiftList giftEntities:" + CollectionUtil.describe(giftEntities));
            }
        } catch (Exception e) {
            if (Logger.debug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends every non-null key that starts with prefix. A key matching several prefixes would be
     * added once per match.
     */
    private static void collectKeysWithPrefix(List<String> keys, Set<String> originalKeys, String prefix) {
        for (String key : originalKeys) {
            if (key != null && key.startsWith(prefix)) {
                keys.add(key);
            }
        }
    }

    /**
     * Splits the old '&'-joined string and drops empty pieces, so "a&&b" yields [a, b]. A missing
     * value gives an empty ArrayList, which migrateGiftList can still remove from.
     */
    private static List<String> readClickedPackages(SharedPreferences preferences) {
        List<String> list = new ArrayList<>();
        String str = preferences.getString("preference_clicked_packagenames", null);
        if (str != null) {
            String[] packages = str.split("&");
            for (String s : packages) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Same parsing as readClickedPackages, for the updated-package key.
     */
    private static List<String> readUpdatePackages(SharedPreferences preferences) {
        List<String> list = new ArrayList<>();
        String str = preferences.getString("preference_update_packagenames", null);
        if (str != null) {
            String[] packages = str.split("&");
            for (String s : packages) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
