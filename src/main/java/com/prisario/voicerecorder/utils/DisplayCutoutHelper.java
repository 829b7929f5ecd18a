/*
 * Lets an activity's window draw into the display cutout. API 28 and later use the platform cutout
 * mode; API 26 and 27 use a vendor LayoutParamsEx class reached by reflection, gated by
 * DeviceHelper; older releases are left unchanged.
 */
package com.prisario.voicerecorder.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class DisplayCutoutHelper {
    public static void enableDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            setCutoutModeShortEdges(activity.getWindow());
        } else if (Build.VERSION.SDK_INT >= 26 && DeviceHelper.hasManufacturerName()) {
            addHuaweiCutoutFlag(activity.getWindow());
        }
    }

    // Vendor notch flag, set through reflection on pre-P devices
    private static void addHuaweiCutoutFlag(Window window) {
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                Class<?> cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                // Wraps the window's current LayoutParams in the vendor class and calls addHwFlags
                // with the flag value; any reflection failure is only logged.
                cls.getMethod("addHwFlags", new Class[]{Integer.TYPE}).invoke(cls.getConstructor(new Class[]{WindowManager.LayoutParams.class}).newInstance(new Object[]{layoutParams}), new Object[]{Integer.valueOf(65536)});
            } catch (Exception e) {
                Log.e("test", "other Exception");
            }
        }
    }

    private static void setCutoutModeShortEdges(Window window) {
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Value 1 is the platform's short-edges cutout mode; setAttributes hands the changed
            // params back to the window.
            attributes.layoutInDisplayCutoutMode = 1;
            window.setAttributes(attributes);
        }
    }
}
