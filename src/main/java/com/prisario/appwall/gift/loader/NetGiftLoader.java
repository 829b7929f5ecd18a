/*
 * Fetches the gift config and gift lists over HTTP, choosing between a primary and a fallback host
 * and an optional country tag folder, and saves new gifts to the database. load asks for the
 * config first and stores its values. It fetches lists only when the server version differs from
 * the stored one or a refresh is forced. The main list and the pop game list both go through
 * loadGiftList, which records the host that served them in GiftPreferences. load then saves the
 * main list and returns it as read back from the database, or returns null when there is nothing
 * new.
 */
package com.prisario.appwall.gift.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.adv.tracker.AdvTracker;
import com.prisario.appwall.AppWallOptions;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.config.GiftConfig;
import com.prisario.appwall.game.GiftDbManager;
import com.prisario.appwall.data.GiftStatistics;
import com.prisario.appwall.gift.GiftDbLock;
import com.prisario.appwall.util.GiftStateUtil;
import com.lb.country.CountryHelper;
import com.lb.library.Logger;
import com.lb.library.MainThread;
import com.lb.library.NetworkUtils;
import com.lb.library.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NetGiftLoader implements GiftSource {
    /**
     * Tries the primary base URL first, then the fallback. A null config from either source,
     * whether from a failed request or a reply with no parsed config, moves on to the next step.
     * The options switch to the fallback only when the fallback produced a config.
     */
    private GiftConfig fetchVersion(AppWallOptions options, String tag) {
        GiftVersionHandler handler = new GiftVersionHandler();
        GiftConfig config = requestVersionFromUrl(options.getBaseUrl(), options.isTagEnabled(),
                tag, handler);
        if (config == null) {
            config = requestVersionFromUrl(options.getFallbackBaseUrl(),
                    options.isFallbackTagEnabled(), tag, handler);
            if (config != null) {
                options.switchToFallback();
            }
        }
        return config;
    }

    // tries the tag folder first and falls back to the root file when it is not found
    private GiftConfig requestVersionFromUrl(String baseUrl, boolean saveLastUrl, String tag,
            GiftVersionHandler handler) {
        // The tag path is used only when the tag flag is on and the tag is neither null nor
        // "default". With tag "abc", the first URL is baseUrl + "abc/appgiftconfig.xml".
        boolean isTagRequest = false;
        GiftVersionResponse versionResponse = null;
        if (saveLastUrl && tag != null && !"default".equals(tag)) {
            isTagRequest = true;
            String url = baseUrl + tag + "/appgiftconfig.xml";
            if (Logger.debug) {
                Log.i("GiftNetLoader", "loadVersionFromUrl begin:" + url);
            }
            versionResponse = HttpUtil.fetchWithHandler(url, 15000, 600000, handler);
        }
        // The root file is fetched when no tag request was made or when the tag request got a 404.
        // A tag request that failed with any other code, or returned no response, is not retried
        // here and yields null.
        if (!isTagRequest || versionResponse != null && versionResponse.isNotFound()) {
            String url = baseUrl + "appgiftconfig.xml";
            if (Logger.debug) {
                Log.i("GiftNetLoader", "loadVersionFromUrl begin:" + url);
            }
            versionResponse = HttpUtil.fetchWithHandler(url, 15000, 600000, handler);
        }
        return versionResponse != null ? versionResponse.getVersion() : null;
    }

    /**
     * Maps the device's three-letter ISO country to a request tag through CountryHelper. The
     * country comes from the resource configuration locale, or from the default locale if that
     * fails. getISO3Country throws when no three-letter code exists, so each lookup is guarded,
     * and the country may still be null when both fail.
     */
    private String getRequestTag(Context context) {
        String country = null;
        try {
            country = context.getResources().getConfiguration().locale.getISO3Country();
        } catch (Exception exception) {
            Logger.error("GiftNetLoader", exception);
        }
        if (country == null) {
            try {
                country = Locale.getDefault().getISO3Country();
            } catch (Exception exception) {
                Logger.error("GiftNetLoader", exception);
            }
        }
        if (Logger.debug) {
            Log.i("GiftNetLoader", "getRequestTag iso:" + country);
        }
        String tag = CountryHelper.getInstance(context).getTag(country);
        if (Logger.debug) {
            Log.i("GiftNetLoader", "getRequestTag tag:" + tag);
        }
        return tag;
    }

    /**
     * Fetches the list from the primary host and, only if that gives nothing, from the fallback
     * host with its own file name and tag flag. The host that succeeded is saved as lastUrl2 for
     * option sets marked save-as-second and as lastUrl otherwise, then reported to GiftStatistics.
     * The result is never null but may be empty.
     */
    private List<GiftEntity> loadGiftList(Context context, AppWallOptions options, GiftConfig gift,
            String tag) {
        GiftListHandler handler = new GiftListHandler(options.getBaseUrl(), options.getConfigName(),
                gift.getVersion());
        List<GiftEntity> gifts = requestGiftListFromUrl(context, options.getBaseUrl(),
                options.getListFileName(), options.isTagEnabled(), tag, handler);
        if (!gifts.isEmpty()) {
            if (options.isSaveAsSecond()) {
                GiftPreferences.saveLastUrl2(options.getBaseUrl());
            } else {
                GiftPreferences.saveLastUrl(options.getBaseUrl());
            }
            GiftStatistics.trackGiftInstall(context, options.getBaseUrl(), true);
        } else {
            List<GiftEntity> fallbackGifts = requestGiftListFromUrl(context,
                    options.getFallbackBaseUrl(), options.getFallbackListFileName(),
                    options.isFallbackTagEnabled(), tag, handler);
            if (!fallbackGifts.isEmpty()) {
                if (options.isSaveAsSecond()) {
                    GiftPreferences.saveLastUrl2(options.getFallbackBaseUrl());
                } else {
                    GiftPreferences.saveLastUrl(options.getFallbackBaseUrl());
                }
                GiftStatistics.trackGiftInstall(context, options.getFallbackBaseUrl(), true);
            }
            gifts = fallbackGifts;
        }
        return gifts;
    }

    /**
     * Follows the same tag-then-root rule as the config request, except that the root retry also
     * requires the tag attempt to have produced no gifts. It returns an empty list instead of
     * null, so callers can test isEmpty directly.
     */
    private List<GiftEntity> requestGiftListFromUrl(Context context, String baseUrl,
            String listFileName, boolean saveLastUrl, String tag, GiftListHandler handler) {
        // The shared handler must hold this host's base URL before any request, because it passes
        // that URL to the parser for the gifts it builds.
        handler.setBaseUrl(baseUrl);
        GiftListResponse response = null;
        boolean isTagRequest = false;
        List<GiftEntity> gifts = null;
        if (saveLastUrl && tag != null && !"default".equals(tag)) {
            isTagRequest = true;
            String url = baseUrl + tag + "/" + listFileName;
            if (Logger.debug) {
                Log.i("GiftNetLoader", "loadXmlListFromUrl begin:" + url);
            }
            response = HttpUtil.fetchWithHandler(url, 15000, 600000, handler);
            if (Logger.debug) {
                Log.i("GiftNetLoader",
                        "loadXmlListFromUrl end:" + (response != null ? response.getCode() : 0));
            }
            if (response != null) {
                gifts = response.getGifts();
            }
        }
        // Example: a tag request answered 200 with an empty list does not reach the root, because
        // it was a tag request without a 404. A tag request answered 404 does reach the root.
        if ((gifts == null || gifts.isEmpty())
                && (!isTagRequest || response != null && response.isNotFound())) {
            String url = baseUrl + listFileName;
            if (Logger.debug) {
                Log.i("GiftNetLoader", "loadXmlListFromUrl begin:" + url);
            }
            response = HttpUtil.fetchWithHandler(url, 15000, 600000, handler);
            if (Logger.debug) {
                Log.i("GiftNetLoader",
                        "loadXmlListFromUrl end:" + (response != null ? response.getCode() : 0));
            }
            if (response != null) {
                gifts = response.getGifts();
            }
        }
        return gifts != null ? gifts : new ArrayList<>(0);
    }

    /**
     * Loads a second option set from "pop_game.properties" and runs it through loadGiftList like
     * the main list. It starts with the fallback host when lastUrl2 starts with the fallback base
     * URL. The gifts go to GiftDbManager rather than GiftDbLock and are read back by the config
     * version before their icons are preloaded.
     */
    private void loadPopGame(Context context, GiftConfig gift, String tag) {
        AppWallOptions options = GiftStateUtil.loadOptions(context, "pop_game.properties", null);
        // When no option set can be loaded, no pop game list is fetched.
        if (options == null) {
            return;
        }
        options.setPopGame(true);
        String lastUrl = GiftPreferences.getLastUrl2();
        if (lastUrl != null && lastUrl.startsWith(options.getFallbackBaseUrl())) {
            options.switchToFallback();
        }
        List<GiftEntity> gifts = this.loadGiftList(context, options, gift, tag);
        if (gifts.isEmpty()) {
            return;
        }
        GiftDbManager.getInstance().saveGifts(gifts, false);
        List<GiftEntity> dbGifts = GiftDbManager.getInstance().queryGifts(context,
                gift.getVersion());
        // Icon preloading is posted to the main thread with a 200 ms delay rather than run on this
        // worker thread.
        MainThread.getInstance().postDelayed(new ImageCleanupRunnable(this, dbGifts), 200L);
    }

    /**
     * Returns null when the network is down, the options are null or disabled, or the config fetch
     * fails or has an empty version. It also returns null when the version is unchanged and no
     * refresh is forced, or when the main list comes back empty. Otherwise it returns the freshly
     * saved gifts.
     */
    public List<GiftEntity> load(Context context, AppWallOptions options, boolean forceRefresh) {
        if (!NetworkUtils.isNetworkAvailable(context) || options == null
                || !options.isEnabled()) {
            if (GiftStateUtil.debug) {
                Log.i("GiftNetLoader", "GiftNetLoader: net disconnected");
            }
            return null;
        }
        String tag = getRequestTag(context);
        GiftConfig gift = fetchVersion(options, tag);
        if (gift != null && !TextUtils.isEmpty(gift.getVersion())) {
            if (GiftStateUtil.debug) {
                Log.e("GiftNetLoader", "GiftNetLoader: version:" + gift.toString());
            }
            AdvTracker.track(context, gift.getAdvId());
            // The config is tracked and saved before the version check, so interval and index
            // values update even when the gifts do not.
            GiftPreferences.saveConfig(gift);
            String localVersion = GiftPreferences.getVersion();
            String serverVersion = gift.getVersion();
            // Example: a stored version "5" and a server version "5" stop here unless forceRefresh
            // is set, while a server version "6" goes on to fetch lists.
            if (!forceRefresh && serverVersion.equals(localVersion)) {
                if (GiftStateUtil.debug) {
                    Log.i("GiftNetLoader", "GiftNetLoader: version not changed");
                }
                return null;
            }
            String lastUrl = GiftPreferences.getLastUrl();
            // If the last main list came from the fallback base URL, this load starts with the
            // fallback host.
            if (lastUrl != null && lastUrl.startsWith(options.getFallbackBaseUrl())) {
                options.switchToFallback();
            }
            List<GiftEntity> gifts = this.loadGiftList(context, options, gift, tag);
            // The pop game list is fetched whenever this point is reached, even if the main list
            // turns out empty below.
            this.loadPopGame(context, gift, tag);
            if (gifts.isEmpty()) {
                return null;
            }
            // The version is stored only after the gifts are saved, so an empty list fetch leaves
            // the old version and the next load sees a change again.
            GiftDbLock.getInstance().saveGifts(gifts, false, true);
            GiftPreferences.saveVersion(serverVersion);
            return GiftDbLock.getInstance().loadGifts(context, serverVersion);
        } else {
            if (GiftStateUtil.debug) {
                Log.i("GiftNetLoader", "GiftNetLoader: getVersion failed");
            }
            return null;
        }
    }
}
