/*
 * Sends an implicit broadcast with only the given action set: no extras, component or package.
 */
package com.prisario.voicerecorder.utils;

import android.content.Context;
import android.content.Intent;

public class BroadcastHelper {
    public static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
