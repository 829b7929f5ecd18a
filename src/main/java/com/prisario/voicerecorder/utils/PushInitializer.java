/*
 * Starts push support with a helper picked by the running SDK level. For example, SDK 22 selects
 * LollipopPushTools.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.os.Build;

import app.voice.push.tools.LegacyPushTools;
import app.voice.push.tools.LollipopPushTools;
import app.voice.push.tools.NougatPushTools;
import com.lb.library.Logger;

public class PushInitializer {

    public static void init(Context context) {
        try {
            //按系统版本初始化推送
            (Build.VERSION.SDK_INT >= 24 ? new NougatPushTools()
                    : Build.VERSION.SDK_INT >= 21 ? new LollipopPushTools() : new LegacyPushTools()).init(context);
        } catch (Exception e) {
            // Any exception from construction or init is logged under the tag "PushUtil" and not
            // rethrown.
            Logger.error("PushUtil", e);
        }
    }

}
