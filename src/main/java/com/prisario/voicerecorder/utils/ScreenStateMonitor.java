/*
 * Reports screen on, off and user-present events to a ScreenListener. start stores the listener,
 * registers a broadcast receiver for the three actions, and reports the current screen state at
 * once. unregister removes the receiver.
 */
package com.prisario.voicerecorder.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {
    private Context context;
    private ScreenReceiver receiver;
    private ScreenListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    /**
     * Asks PowerManager whether the screen is on, so the listener learns the state without waiting
     * for a broadcast.
     */
    private void notifyScreenState() {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (manager.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Unregistering a receiver that was never registered makes Android throw
     * IllegalArgumentException, so call this only after start.
     */
    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    /**
     * The listener is stored before registering, so the receiver never sees it unset once start
     * has run.
     */
    public void start(ScreenListener listener) {
        this.listener = listener;
        registerReceiver();
        notifyScreenState();
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    /**
     * Calls the listener without a null check, so start must be given a non-null listener.
     */
    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the most recent broadcast received.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }
}
