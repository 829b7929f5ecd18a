/*
 * Foreground service that keeps the list-playback notification up and turns its button intents
 * into app broadcasts. The static send helpers wrap an action and an optional record in an intent
 * and start the service, as a foreground start on Android O and later; onStartCommand then
 * dispatches on the action. The static running flag is set in onCreate, cleared on exit or
 * destroy, and gates showNotification. Every notification uses one id, so a new one replaces the
 * old.
 */
package com.prisario.voicerecorder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import app.notification.ListPlayAction;
import app.notification.NotificationAction;
import app.notification.Notifier;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.utils.BroadcastHelper;
import com.lb.library.ContextHolder;
import com.lb.library.VersionUtil;

public class AudioListPlayService extends Service {
    private static boolean running;
    private Notifier notificationHelper;

    public static void sendAction(Context context, String action) {
        sendActionWithData(context, action, null);
    }

    /**
     * Sent without flags, an update request leaves both booleans to the defaults of true in
     * onStartCommand.
     */
    @SuppressLint("NewApi")
    public static void sendActionWithData(Context context, String action, Parcelable record) {
        try {
            Intent intent = new Intent(context, AudioListPlayService.class);
            intent.setAction(action);
            if (record != null) {
                intent.putExtra("list_play_action_data", record);
            }
            if (VersionUtil.isAtLeastO()) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Exceptions from starting the service are printed and dropped, so callers see no
            // failure.
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static void sendActionWithFlags(Context context, String action, Parcelable record, boolean listPlayPause, boolean canInserttag) {
        try {
            Intent intent = new Intent(context, AudioListPlayService.class);
            intent.setAction(action);
            if (record != null) {
                intent.putExtra("list_play_action_data", record);
            }
            intent.putExtra("list_play_pause", listPlayPause);
            intent.putExtra("list_can_inserttag", canInserttag);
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
        // A foreground start must be followed by startForeground, so a placeholder built from a
        // test record with both flags false is shown before any real update arrives.
        if (VersionUtil.isAtLeastO())
            showNotification(new ListPlayAction(Record.createForTest(), false, false, 12308));
    }

    @Override
    public void onDestroy() {
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is checked for null because a restarted service can be handed none; in that
        // case no branch matches.
        String action = intent != null ? intent.getAction() : null;
        Record record = intent != null ? (Record) intent.getParcelableExtra("list_play_action_data") : null;
        // Update requests without a record are ignored.
        if ("list_action_update_notification".equals(action) && record != null) {
            boolean play = intent.getBooleanExtra("list_play_pause", true);
            boolean canInsertTag = intent.getBooleanExtra("list_can_inserttag", true);
            showNotification(new ListPlayAction(record, play, canInsertTag, 12308));
        } else if ("list_play_action_play_pause".equals(action)) {
            BroadcastHelper.sendBroadcastAction(getApplication(), "list_play_pause_action");
        } else if ("list_play_action_stop".equals(action)) {
            // Stop is routed back through the service as an exit action instead of stopping here.
            sendAction(getApplication(), "list_play_action_exit");
        } else if ("list_play_action_tag".equals(action)) {
            BroadcastHelper.sendBroadcastAction(getApplication(), "list_play_tag_action");
        } else if ("list_play_action_exit".equals(action)) {
            stopForeground(true);
            running = false;
            stopSelf();
        }

        // Returns the platform's default start mode.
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
        startForeground(12308, notification);
    }

    public static boolean isRunning() {
        return running;
    }

}
