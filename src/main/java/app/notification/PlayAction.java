/*
 * Supplies single-record playback data and button intents to a notifier. The title, playing flag,
 * tagged flag and notify id are fixed at construction. The tag, play/pause and stop buttons each
 * map to an intent for AudioPlayService with its own "play_action_*" action string, and the body
 * tap maps to the launcher intent.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisario.voicerecorder.entity.Record;
import com.prisario.voicerecorder.service.AudioPlayService;
import com.prisario.voicerecorder.utils.RecordUtils;

public class PlayAction implements NotificationAction {
    private Record record;
    private boolean playing;
    private boolean tagged;
    /**
     * Notifiers use 12306 here to open PlayActivity; any other value opens MainActivity.
     */
    private int notifyId;

    public PlayAction(Record record, boolean playing, boolean tagged, int notifyId) {
        this.record = record;
        this.playing = playing;
        this.tagged = tagged;
        this.notifyId = notifyId;
    }

    @Override
    public PendingIntent createTagIntent(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.setAction("play_action_tag");
        // setPackage limits delivery to this app's package.
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The millisecond timestamp, truncated to int, is passed on as the request code.
        return RecordUtils.createServicePendingIntent(context, (int) System.currentTimeMillis(), intent, 0);
    }

    @Override
    public boolean isTagged() {
        return tagged;
    }

    @Override
    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        Intent playIntent = RecordUtils.createLauncherIntent(context);
        // Flags 0 reuses a matching existing PendingIntent unchanged instead of updating its
        // extras.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), playIntent, 0);
    }

    @Override
    public PendingIntent createPlayPauseIntent(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.setAction("play_action_play_pause");
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return RecordUtils.createServicePendingIntent(context, (int) System.currentTimeMillis(), intent, 0);
    }

    @Override
    public PendingIntent createStopIntent(Context context) {
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.setAction("play_action_stop");
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return RecordUtils.createServicePendingIntent(context, (int) System.currentTimeMillis(), intent, 0);
    }

    @Override
    public String getTitle() {
        // Throws if the record given to the constructor was null.
        return record.getTitle();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

}
