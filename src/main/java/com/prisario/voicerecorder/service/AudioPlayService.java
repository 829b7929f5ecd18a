/*
 * Foreground service that owns the single-record playback notification and relays its buttons as
 * broadcasts. sendActionWithData and sendActionWithFlags put the action, an optional record and,
 * for the latter, play and tag flags into an intent, then start the service with a foreground
 * start from Android O on. running is set in onCreate and cleared on exit or destroy, and
 * showNotification does nothing while it is false. Every notification reuses one id, so each
 * update replaces the previous one.
 */
package com.prisario.voicerecorder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import app.notification.NotificationAction;
import app.notification.Notifier;
import app.notification.PlayAction;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.BroadcastHelper;
import com.lb.library.ContextHolder;
import com.lb.library.VersionUtil;

public class AudioPlayService extends Service {

    private static boolean running;
    private Notifier notificationHelper;

    public static void sendAction(Context context, String action) {
        sendActionWithData(context, action, null);
    }

    @SuppressLint("NewApi")
    public static void sendActionWithData(Context context, String action, Parcelable record) {
        try {
            Intent intent = new Intent(context, AudioPlayService.class);
            intent.setAction(action);
            if (record != null) {
                intent.putExtra("play_action_data", record);
            }
            if (VersionUtil.isAtLeastO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

        } catch (Exception e) {
            // Any exception from starting is printed and swallowed.
            e.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    public static void sendActionWithFlags(Context context, String action, Parcelable record, boolean play_pause, boolean canInserttag) {
        try {
            Intent intent = new Intent(context, AudioPlayService.class);
            intent.setAction(action);
            if (record != null) {
                intent.putExtra("play_action_data", record);
            }
            // When these extras are missing, as after sendActionWithData, the receiving side
            // treats both as true.
            intent.putExtra("play_pause", play_pause);
            intent.putExtra("can_inserttag", canInserttag);
            if (VersionUtil.isAtLeastO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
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
            // The service must call startForeground soon after a foreground start, so a
            // placeholder built from a test record, paused and without tagging, is posted right
            // away.
            showNotification(new PlayAction(Record.createForTest(), false, false, 12306));
        }
    }

    @Override
    public void onDestroy() {
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        String action = intent != null ? intent.getAction() : null;
        // Both values fall back to null when the service is restarted without an intent, and then
        // nothing is done.
        Record record = intent != null ? (Record) intent.getParcelableExtra("play_action_data") : null;
        // An update needs a record; without one the request is dropped.
        if ("action_update_notification".equals(action) && record != null) {
            boolean play = intent.getBooleanExtra("play_pause", true);
            boolean canInsertTag = intent.getBooleanExtra("can_inserttag", true);
            showNotification(new PlayAction(record, play, canInsertTag, 12306));
        } else if ("play_action_play_pause".equals(action)) {
            BroadcastHelper.sendBroadcastAction(getApplication(), "play_pause_action");
        } else if ("play_action_stop".equals(action)) {
            // Stopping is rerouted through the service as an exit intent.
            sendAction(getApplication(), "play_action_exit");
        } else if ("play_action_tag".equals(action)) {
            BroadcastHelper.sendBroadcastAction(getApplication(), "play_tag_action");
        } else if ("play_action_exit".equals(action)) {
            // Removes the notification and clears running so later updates are ignored, then ends
            // the service.
            stopForeground(true);
            running = false;
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void showNotification(NotificationAction notificationAction) {
        if (!isRunning()) {
            return;
        }
        if (notificationHelper == null) {
            notificationHelper = Notifier.create(getApplicationContext());
        }
        Notification notification = notificationHelper.buildAudioNotification(notificationAction);
        startForeground(12306, notification);
    }

    public static boolean isRunning() {
        return running;
    }

}
