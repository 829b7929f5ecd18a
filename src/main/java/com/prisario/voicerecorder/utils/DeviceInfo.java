/*
 * Returns the device brand string from Android's Build.BRAND.
 */
package com.prisario.voicerecorder.utils;

import android.os.Build;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }


}
