/*
 * Static facade over AdManager and AppWallManager that builds the request objects for the main,
 * feature and exit interstitials and holds one ad state flag. initAds must run first: it sets up
 * the app wall, initialises AdManager, preloads the main interstitial, banner and exit slots and
 * then resumes ads. Exit ads follow two paths: a one-shot pending flag kept here and consumed by
 * showPendingExitInterstitial, and AdManager's own need-exit flag, set by showAdOnViewIntent and
 * cleared by showExitInterstitial.
 */
package com.prisario.voicerecorder.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisario.adv.AdConfig;
import com.prisario.adv.AdManager;
import com.prisario.adv.request.ExitAdRequest;
import com.prisario.adv.request.FeatureAdRequest;
import com.prisario.adv.request.MainAdRequest;
import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.lb.library.Logger;

public class AdHelper {
    /**
     * One-shot flag, set through setExitAdPending and reset to false as soon as the pending exit
     * ad has been requested.
     */
    private static boolean exitAdPending;

    public static void showMainInterstitial(Activity activity) {
        AdManager.getInstance().showMainAd(activity, null);
    }

    /**
     * Shows the main interstitial with a loading indicator; the runnable becomes the request's
     * callback, so when it runs is left to AdManager.
     */
    public static void showMainInterstitialThen(final Activity activity, final Runnable runnable) {
        AdManager adManager = AdManager.getInstance();
        MainAdRequest mainRequest = new MainAdRequest(activity);
        mainRequest.setShowLoading(true);
        mainRequest.setCallback(runnable);
        adManager.show("ADMOB_INTERSTITIAL_MAIN", mainRequest);
    }

    public static void showFeatureInterstitial(Activity activity, boolean executeAfterAction) {
        showFeatureInterstitialThen(activity, executeAfterAction, null);
    }

    /**
     * executeAfterAction picks both the request tag ("main" or "extra") and the mode (2 or 1);
     * showFeatureInterstitial passes a null runnable through unchanged.
     */
    public static void showFeatureInterstitialThen(Activity activity, boolean executeAfterAction, final Runnable runnable) {
        AdManager adManager = AdManager.getInstance();
        FeatureAdRequest featureAd = new FeatureAdRequest(activity, "notes", executeAfterAction ? "main" : "extra").withCallback(runnable).withShowLoading(false);
        featureAd.setMode(executeAfterAction ? 2 : 1);
        adManager.show("ADMOB_INTERSTITIAL_FEATURES", featureAd);
    }

    public static void initAds(Context context) {
        AppWallManager appWallManager = AppWallManager.getInstance();
        AppWallConfig appWallConfig = new AppWallConfig();
        appWallConfig.setDebug(false);
        appWallManager.init(context, appWallConfig);
        AdManager.getInstance().init(context, new AdConfig());
        AdManager.getInstance().preload("ADMOB_INTERSTITIAL_MAIN", "ADMOB_BANNER", "ADMOB_INTERSTITIAL_EXIT");
        if (Logger.debug) {
            AdManager.getInstance().enableDebug();
        }
        resumeAds(context);
    }

    public static void setEnterAdHidden(Intent data) {
        // A null intent and a missing extra both count as not hidden.
        AdManager.getInstance().setEnterAdHidden(data != null && data.getBooleanExtra("hideEnterAd", false));
    }

    public static void destroyAds(Context context) {
        AdManager.getInstance().destroy(context);
    }

    public static void showAdOnViewIntent(Intent intent) {
        // Only launches with the VIEW or MUSIC_PLAYER action mark an exit ad as needed; other
        // intents leave the flag as it is.
        if (intent != null && ("android.intent.action.VIEW".equals(intent.getAction())
                || "android.intent.action.MUSIC_PLAYER".equals(intent.getAction()))) {
            if (!AdManager.getInstance().isNeedExitAd()) {
                AdManager.getInstance().setNeedExitAd(true);
            }
        }
    }

    public static void setExitAdPending(boolean pending) {
        exitAdPending = pending;
    }

    public static void showPendingExitInterstitial(Activity activity) {
        if (exitAdPending) {
            AdManager.getInstance().showExitAd(activity, null);
            exitAdPending = false;
        }
    }

    public static void showExitInterstitial(Activity activity, Runnable runnable) {
        AdManager adManager = AdManager.getInstance();
        ExitAdRequest exitRequest = new ExitAdRequest(activity);
        exitRequest.setShowLoading(false);
        exitRequest.setShowDialog(false);
        exitRequest.setCallback(runnable);
        adManager.show("ADMOB_INTERSTITIAL_EXIT", exitRequest);
        // The need-exit flag is cleared right after the show request, so a later view intent has
        // to set it again.
        AdManager.getInstance().setNeedExitAd(false);
    }

    public static void resumeAds(Context context) {
        AdManager.getInstance().resume(context);
    }
}
