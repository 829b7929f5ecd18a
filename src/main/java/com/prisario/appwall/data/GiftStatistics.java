/*
 * Static hooks for gift download, display, click and install events; every method body is empty,
 * so these calls record nothing.
 */
package com.prisario.appwall.data;

import android.content.Context;

public class GiftStatistics {

    public static void trackGiftDownload(Context mContext, String packageName, int priority) {
    }

    public static void trackGiftShown(Context mContext, int priority, int viewType) {
    }

    public static void trackGiftClick(Context mContext, String packageName, int priority) {
    }

    public static void trackGiftInstall(Context mContext, String packageName, boolean fromLocal) {
    }

}
