/*
 * Static accessors for the "appwall_gift" shared preferences, which keep the server config values,
 * the base URLs that last served a gift list, the stored gift version and a migration flag. Every
 * method fetches the preferences again through getPreferences. When ContextHolder has no context
 * yet, reads return their defaults and writes are dropped.
 */
package com.prisario.appwall.gift.loader;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.prisario.appwall.config.GiftConfig;
import com.lb.library.ContextHolder;

public class GiftPreferences {
    /**
     * Guards only the context lookup in getPreferences, not the reads and writes that callers do
     * afterwards.
     */
    private static final Object lock = new Object();

    /**
     * Falls back to defaultInterval both when no context is available and when no interval has
     * been saved yet.
     */
    public static long getInterval(long defaultInterval) {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getLong("interval", defaultInterval) : defaultInterval;
    }

    /**
     * URL that loadGiftList saved for option sets marked save-as-second, such as the pop game
     * list; empty when none was saved.
     */
    public static String getLastUrl2() {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getString("lastUrl2", "") : "";
    }

    /**
     * Stores the five config values and the current time in one edit. Apply writes to disk
     * asynchronously, but a read made right after it already sees the new values in memory.
     */
    public static void saveConfig(GiftConfig config) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putLong(
                            "interval",
                            config.getInterval())
                    .putLong(
                            "subInterval",
                            config.getSubInterval())
                    .putInt(
                            "start_index_wall",
                            config.getStartIndexWall())
                    .putInt(
                            "start_index_rate",
                            config.getStartIndexRate())
                    .putInt(
                            "start_index_list",
                            config.getStartIndexList())
                    .putLong(
                            "lastTime",
                            System.currentTimeMillis())
                    .apply();
        }
    }

    public static void saveLastUrl2(String url) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().putString("lastUrl2", url).apply();
        }
    }

    public static long getSubInterval(long defaultSubInterval) {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getLong("subInterval", defaultSubInterval)
                : defaultSubInterval;
    }

    /**
     * URL of the host that last served the main gift list. NetGiftLoader.load switches to the
     * fallback host when this value starts with the fallback base URL.
     */
    public static String getLastUrl() {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getString("lastUrl", "") : "";
    }

    public static void saveLastUrl(String url) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().putString("lastUrl", url).apply();
        }
    }

    /**
     * Time of the last saveConfig call in milliseconds since the epoch, or 0 when none was
     * recorded.
     */
    public static long getLastTime() {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getLong("lastTime", 0) : 0;
    }

    public static void saveVersion(String version) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().putString("version", version).apply();
        }
    }

    /**
     * Reads true when the key was never written, but returns false when there is no context.
     */
    public static boolean isMigrated() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getBoolean("migration", true);
        }
        return false;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. This returns null until ContextHolder holds a context, so
     * every caller must check the result.
     */
    public static SharedPreferences getPreferences() {
        synchronized (lock) {
            ContextWrapper context = ContextHolder.getInstance().getContext();
            if (context != null) {
                return context.getSharedPreferences("appwall_gift", 0);
            }
            return null;
        }
    }

    /**
     * Each start index reads 0 until saveConfig has stored the server value.
     */
    public static int getStartIndexList() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getInt("start_index_list", 0);
        }
        return 0;
    }

    public static int getStartIndexRate() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getInt("start_index_rate", 0);
        }
        return 0;
    }

    public static int getStartIndexWall() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getInt("start_index_wall", 0);
        }
        return 0;
    }

    /**
     * Version of the gifts that NetGiftLoader.load last saved to the database. An empty result
     * makes LocalGiftLoader return null.
     */
    public static String getVersion() {
        SharedPreferences prefs = getPreferences();
        return prefs != null ? prefs.getString("version", "") : "";
    }
}
