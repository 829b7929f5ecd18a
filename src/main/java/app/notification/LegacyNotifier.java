/*
 * Builds playback and recording notifications for Android versions below Jelly Bean MR2, which
 * Notifier.create routes here. Each build fills a single compact RemoteViews from the
 * NotificationAction or RecordState it receives and sets it as the whole content view. It replaces
 * the action's content intent with one that opens an activity, and returns the notification with
 * FLAG_SHOW_LIGHTS added. No channel is created.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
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

public class LegacyNotifier extends Notifier {

    public LegacyNotifier(Context context) {
        super(context);
    }

    @SuppressLint("WrongConstant")
    @Override
    public Notification buildAudioNotification(NotificationAction action) {
        // Only the compact layout is used; there is no expanded view in this path.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_layout_audio_play);
        views.setOnClickPendingIntent(R.id.notify_tag, action.createTagIntent(context));
        views.setOnClickPendingIntent(R.id.notify_play_pause, action.createPlayPauseIntent(context));
        views.setOnClickPendingIntent(R.id.notify_stop, action.createStopIntent(context));
        views.setTextViewText(R.id.notify_title, action.getTitle());
        views.setTextViewText(R.id.notify_state, context.getString(action.isPlaying() ? R.string.notify_state_playing : R.string.notify_state_pause));
        views.setImageViewResource(R.id.notify_tag, action.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        views.setImageViewResource(R.id.notify_play_pause, action.isPlaying() ? R.drawable.notify_pause : R.drawable.notify_play);
        views.setImageViewResource(R.id.notify_stop, R.drawable.notify_stop);

        // 状态栏的通知
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getPackageName());
        // setContent installs the RemoteViews as the full notification body, the older single-view
        // form.
        mBuilder.setContent(views);
        // Replaced later by the activity intent chosen by notify id.
        mBuilder.setContentIntent(action.createContentIntent(context));
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(action.getTitle());
        mBuilder.setOngoing(true);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        // Priority 0 is NotificationCompat.PRIORITY_DEFAULT; the check skips the call below Jelly
        // Bean.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(0);
        }

        // notify id 12306 opens the player screen, any other the main screen
        Intent intent;
        if (action.getNotifyId() == 12306){
            intent = new Intent(MyApplication.appContext, PlayActivity.class);
        } else {
            intent = new Intent(MyApplication.appContext, MainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The request code comes from elapsed uptime truncated to int, so successive builds rarely
        // collide. FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of
        // creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.appContext, (int) SystemClock.elapsedRealtime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // Adds FLAG_SHOW_LIGHTS to the flag bits the builder set.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Notification buildRecordNotification(RecordState state) {
        // Shows the tag toggle, the formatted current position and the recording-or-pause state;
        // there are no play or stop buttons.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notify_layout_record);
        views.setOnClickPendingIntent(R.id.notify_tag, state.createTagIntent(context));
        views.setImageViewResource(R.id.notify_tag, state.isTagged() ? R.drawable.notify_tag : R.drawable.notify_tag_gray);
        views.setTextViewText(R.id.notify_cur_position, RecordUtils.formatDuration(state.getCurrentPosition()));
        views.setTextViewText(R.id.notify_state, context.getString(state.isRecording() ? R.string.notify_state_recording : R.string.notify_state_pause));

        // 状态栏的通知
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getPackageName());
        mBuilder.setContent(views);
        mBuilder.setContentIntent(state.createContentIntent(context));
        mBuilder.setWhen(System.currentTimeMillis());
        // The title is the recording string even when isRecording is false; only the state text
        // reflects a pause.
        mBuilder.setContentTitle(context.getString(R.string.notify_state_recording));
        mBuilder.setOngoing(true);
        mBuilder.setSmallIcon(R.drawable.notify_icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(0);
        }
        // No flags are added to this intent, unlike the audio build, which adds NEW_TASK and
        // EXCLUDE_FROM_RECENTS.
        Intent intent = new Intent(MyApplication.appContext, RecordingActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.appContext, (int) SystemClock.elapsedRealtime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

}
