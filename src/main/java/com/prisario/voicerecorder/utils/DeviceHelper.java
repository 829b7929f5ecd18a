/*
 * Tests Build.MANUFACTURER with a substring check; DisplayCutoutHelper uses the result to gate its
 * vendor cutout path.
 */
package com.prisario.voicerecorder.utils;

import android.os.Build;

public class DeviceHelper {
    public static boolean hasManufacturerName() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("")) {
            return true;
        }
        return false;
    }
}
