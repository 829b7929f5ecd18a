/*
 * Debounces taps with one shared static timestamp: a call is allowed on the first tap or when at
 * least 1000 ms have passed since the previous call.
 */
package com.prisario.voicerecorder.utils;

/**
 * 快速点击屏蔽
 */
public class ClickGuard {

    private static long lastClickTime = 0;//记录上次单击的时间(毫秒为单位)

    public static boolean isClickAllowed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastClickTime == 0){
            lastClickTime = currentTimeMillis;
            return true;
        }else if (currentTimeMillis - lastClickTime >= 1000){
            lastClickTime = currentTimeMillis;
            return true;
        }
        // Rejected calls also move the timestamp, so taps kept under 1000 ms apart stay blocked.
        lastClickTime = currentTimeMillis;
        return false;
    }
}
