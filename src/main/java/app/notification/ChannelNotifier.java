/*
 * Builds the ongoing status-bar notifications for playback and for recording, using a compact and
 * an expanded RemoteViews layout on one NotificationCompat builder. Each build fills both layouts
 * from the NotificationAction or RecordState it receives, wiring the tag, play/pause and stop
 * buttons to the PendingIntents that object creates. It creates the matching notification channel
 * the first time one is missing. The build then replaces the content intent with one that opens an
 * activity, and returns the notification with FLAG_SHOW_LIGHTS added. Notifier.create returns this
 * class from Jelly Bean MR2 upward.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.audio.voicerecorder.R;
import com.prisario.voicerecorder.activity.MainActivity;
import com.prisario.voicerecorder.activity.PlayActivity;
import com.prisario.voicerecorder.activity.RecordingActivity;
import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.utils.RecordUtils;
import com.prisario.voicerecorder.utils.RecordingPreferences;
import com.lb.library.SdkCheck;

public class ChannelNotifier extends Notifier {

    public ChannelNotifier(Context context) {
        super(context);
    }

    /**
     * Each call creates fresh PendingIntents from the action; the compact and expanded views get
     * separate ones for the same buttons.
     */
    @SuppressLint("WrongConstant")
    @Override
    public Notification buildAudioNotification(NotificationAction action) {
        // 小像素view
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_audio_play);
        mRemoteViews.setOnClickPendingIntent(R.id.notify_tag, action.createTagIntent(context));
        mRemoteViews.setOnClickPendingIntent(R.id.notify_play_pause, action.createPlayPauseIntent(context));
        mRemoteViews.setOnClickPendingIntent(R.id.notify_stop, action.createStopIntent(context));
        mRemoteViews.setTextViewText(R.id.notify_title, action.getTitle());
        // The state text and the play/pause icon both follow isPlaying: playing shows the playing
        // string and a pause icon, otherwise the pause string and a play icon.
        mRemoteViews.setTextViewText(R.id.notify_state, context.getString(action.isPlaying() ? R.string.notify_state_playing : R.string.notify_state_pause));
        mRemoteViews.setImageViewResource(R.id.notify_tag, action.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        mRemoteViews.setImageViewResource(R.id.notify_play_pause, action.isPlaying() ? R.drawable.notify_pause : R.drawable.notify_play);
        mRemoteViews.setImageViewResource(R.id.notify_stop, R.drawable.notify_stop);

        // 下拉大像素view
        RemoteViews remoteViewsLarger = new RemoteViews(context.getPackageName(), R.layout.notify_layout_audio_play_large);
        remoteViewsLarger.setOnClickPendingIntent(R.id.notify_tag, action.createTagIntent(context));
        remoteViewsLarger.setOnClickPendingIntent(R.id.notify_play_pause, action.createPlayPauseIntent(context));
        remoteViewsLarger.setOnClickPendingIntent(R.id.notify_stop, action.createStopIntent(context));
        // Only the expanded layout sets notify_icon; the compact layout has no icon view filled
        // here.
        remoteViewsLarger.setImageViewResource(R.id.notify_icon, R.drawable.ic_launcher);
        remoteViewsLarger.setTextViewText(R.id.notify_title, action.getTitle());
        remoteViewsLarger.setTextViewText(R.id.notify_state, context.getString(action.isPlaying() ? R.string.notify_state_playing : R.string.notify_state_pause));
        remoteViewsLarger.setImageViewResource(R.id.notify_tag, action.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        remoteViewsLarger.setImageViewResource(R.id.notify_play_pause, action.isPlaying() ? R.drawable.notify_pause : R.drawable.notify_play);
        remoteViewsLarger.setImageViewResource(R.id.notify_stop, R.drawable.notify_stop);

        // The builder's channel id must match the channel created below, or the notification is
        // posted to a channel that does not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "audio_play_channel_id");
        // The channel is created only when absent. Android fixes a channel's lights and
        // lock-screen visibility once it exists, so later changes to the lock-screen preference do
        // not reach an existing channel.
        if (SdkCheck.hasNotificationChannels() && manager.getNotificationChannel("audio_play_channel_id") == null) {
            NotificationChannel mChannel = new NotificationChannel("audio_play_channel_id", "audio_play_channel_name", NotificationManager.IMPORTANCE_LOW);
            if (RecordingPreferences.getInstance().isLockScreenNotification()) {
                mChannel.enableLights(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }
            manager.createNotificationChannel(mChannel);
        }

        builder.setCustomContentView(mRemoteViews);
        builder.setCustomBigContentView(remoteViewsLarger);
        // This content intent is overwritten by the later setContentIntent call, so a tap opens
        // the activity chosen by notify id.
        builder.setContentIntent(action.createContentIntent(context));
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setOngoing(true);
        builder.setContentTitle(action.getTitle());
        // 2 equals NotificationCompat.PRIORITY_MAX. On Android versions with channels, the
        // channel's IMPORTANCE_LOW governs instead.
        builder.setPriority(2);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        // A timestamp is set, but setShowWhen(false) keeps it from being displayed.
        builder.setShowWhen(false);
        // "service" is the value of Notification.CATEGORY_SERVICE.
        builder.setCategory("service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        // notify id 12306 opens the player screen, any other the main screen
        Intent intent;
        if (action.getNotifyId() == 12306){
            intent = new Intent(MyApplication.appContext, PlayActivity.class);
        } else {
            intent = new Intent(MyApplication.appContext, MainActivity.class);
        }
        // NEW_TASK is needed because the intent is started from the application context, outside
        // any activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The request code is elapsed uptime in milliseconds truncated to int. It changes between
        // builds, so each build usually gets its own PendingIntent, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing match.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.appContext, (int) SystemClock.elapsedRealtime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Adds FLAG_SHOW_LIGHTS to the flag bits the builder set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Notification buildRecordNotification(RecordState state) {
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_record);
        mRemoteViews.setOnClickPendingIntent(R.id.notify_tag, state.createTagIntent(context));
        mRemoteViews.setImageViewResource(R.id.notify_tag, state.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        // The raw position from RecordState is shown as formatted by RecordUtils.formatDuration.
        // It is read once per build, so the shown time advances only when a new notification is
        // built.
        mRemoteViews.setTextViewText(R.id.notify_cur_position, RecordUtils.formatDuration(state.getCurrentPosition()));
        mRemoteViews.setTextViewText(R.id.notify_state, context.getString(state.isRecording() ? R.string.notify_state_recording : R.string.notify_state_pause));

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_record_large);
        remoteViews.setOnClickPendingIntent(R.id.notify_tag, state.createTagIntent(context));
        remoteViews.setImageViewResource(R.id.notify_tag, state.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        remoteViews.setImageViewResource(R.id.notify_icon, R.drawable.ic_launcher);
        remoteViews.setTextViewText(R.id.notify_cur_position, RecordUtils.formatDuration(state.getCurrentPosition()));
        remoteViews.setTextViewText(R.id.notify_state, context.getString(state.isRecording() ? R.string.notify_state_recording : R.string.notify_state_pause));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "record_channel_id");
        // The channel is used when supported. Otherwise setDefaults(0) clears the default sound,
        // vibration and lights for the notification.
        if (SdkCheck.hasNotificationChannels()) {
            if (manager.getNotificationChannel("record_channel_id") == null) {
                NotificationChannel mChannel = new NotificationChannel("record_channel_id", "record_channel_name", NotificationManager.IMPORTANCE_LOW);
                if (RecordingPreferences.getInstance().isLockScreenNotification()) {
                    mChannel.enableLights(true);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                }
                manager.createNotificationChannel(mChannel);
            }
        } else {
            builder.setDefaults(0);
        }
        builder.setCustomContentView(mRemoteViews);
        builder.setCustomBigContentView(remoteViews);
        builder.setContentIntent(state.createContentIntent(context));
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setOngoing(true);
        // The title always uses the recording string; only the notify_state text switches to the
        // pause string when isRecording is false.
        builder.setContentTitle(context.getString(R.string.notify_state_recording));
        builder.setPriority(2);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setShowWhen(false);
        builder.setCategory("service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        // Unlike the audio path, no intent flags are set, and the target is always
        // RecordingActivity whatever the state.
        Intent intent = new Intent(MyApplication.appContext, RecordingActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.appContext, (int) SystemClock.elapsedRealtime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Adds FLAG_SHOW_LIGHTS to the flag bits the builder set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }
}
