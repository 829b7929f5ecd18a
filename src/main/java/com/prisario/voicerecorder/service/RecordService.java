/*
 * Foreground service that shows the recording notification with elapsed time, recording state and
 * tag availability, and relays its tag button as a broadcast. Callers go through sendAction or
 * sendActionWithData, which always attach the time and both flags and then start the service, as a
 * foreground start on Android O and later. The static running flag gates showNotification and is
 * cleared on exit or destroy.
 */
package com.prisario.voicerecorder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import app.notification.Notifier;
import app.notification.RecordAction;
import app.notification.RecordState;

import com.prisario.voicerecorder.utils.BroadcastHelper;
import com.lb.library.ContextHolder;
import com.lb.library.VersionUtil;

public class RecordService extends Service {

    private static boolean running;
    private Notifier notificationHelper;

    @SuppressLint("NewApi")
    public static void sendAction(Context context, String action, int recordTime, boolean recordState, boolean canInserttags) {
        sendActionWithData(context, action, null, recordTime, recordState, canInserttags);
    }

    @SuppressLint("NewApi")
    public static void sendActionWithData(Context context, String action, Parcelable record, int recordTime, boolean recordState, boolean canInserttags) {
        try {
            Intent intent = new Intent(context, RecordService.class);
            intent.setAction(action);
            if (record != null) {
                intent.putExtra("record_action_data", record);
            }
            intent.putExtra("record_position", recordTime);
            intent.putExtra("recording_on", recordState);
            intent.putExtra("can_insertTag", canInserttags);
            if (VersionUtil.isAtLeastO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Start failures are printed and not reported to the caller.
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        running = true;
        ContextHolder.getInstance().init(getApplication());
        if (VersionUtil.isAtLeastO()) {
            // A placeholder is shown at once to meet the foreground start requirement: time 0, not
            // recording, tagging allowed.
            showNotification(new RecordAction(0, false, true));
        }
    }

    @Override
    public void onDestroy() {
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent != null ? intent.getAction() : null;
        if ("record_action_update_notification".equals(action)) {
            // Missing extras default to time 0, not recording, and tags allowed.
            int recordTime = intent.getIntExtra("record_position", 0);
            boolean recordOn = intent.getBooleanExtra("recording_on", false);
            boolean canInsertTag = intent.getBooleanExtra("can_insertTag", true);
            showNotification(new RecordAction(recordTime, recordOn, canInsertTag));

        } else if ("record_action_tag".equals(action)) {
            BroadcastHelper.sendBroadcastAction(getApplication(), "record_action");
        } else if ("record_action_exit".equals(action)) {
            // Drops the notification and clears running before stopSelf, so showNotification
            // ignores any update from here on.
            stopForeground(true);
            running = false;
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification(RecordState state) {
        if (!isRunning()) {
            return;
        }
        if (notificationHelper == null) {
            notificationHelper = Notifier.create(getApplicationContext());
        }
        Notification notification = notificationHelper.buildRecordNotification(state);
        // Reusing one id lets each call update the shown notification in place.
        startForeground(12307, notification);
    }

    public static boolean isRunning() {
        return running;
    }

}
