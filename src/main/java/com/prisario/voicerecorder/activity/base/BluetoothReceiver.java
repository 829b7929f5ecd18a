/*
 * Forwards Bluetooth ACL link broadcasts to the BaseActivity it was built with. A connect reports
 * true; a disconnect or a disconnect request reports false; any other action is ignored.
 */
package com.prisario.voicerecorder.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the activity when a Bluetooth device links or unlinks. */
class BluetoothReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    BluetoothReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The literals sit on the left, so an intent with a null action just falls through.
        if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
            activity.notifyBluetoothDeviceState(true);
        } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)
                || "android.bluetooth.device.action.ACL_DISCONNECT_REQUESTED".equals(action)) {
            activity.notifyBluetoothDeviceState(false);
        }
    }
}
