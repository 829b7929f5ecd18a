/*
 * Supplies recording-notification data: position, recording flag and tagged flag, all fixed when
 * constructed. The tag button becomes an intent for RecordService with action "record_action_tag",
 * and a body tap goes to the launcher intent.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisario.voicerecorder.service.RecordService;
import com.prisario.voicerecorder.utils.RecordUtils;

/**
 * There is no stop or pause button here; RecordState only asks for tag and content intents.
 */
public class RecordAction implements RecordState {

    private int position;
    private boolean recording;
    private boolean tagged;

    /**
     * position is passed unchanged to RecordUtils.formatDuration for the displayed text.
     */
    public RecordAction(int position, boolean recording, boolean tagged) {
        this.position = position;
        this.recording = recording;
        this.tagged = tagged;
    }

    @Override
    public PendingIntent createTagIntent(Context context) {
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction("record_action_tag");
        intent.setPackage(context.getPackageName());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the intent reach this app's service even while the
        // package is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return RecordUtils.createServicePendingIntent(context, (int) System.currentTimeMillis(), intent, 0);
    }

    @Override
    public boolean isTagged() {
        return tagged;
    }

    @Override
    public PendingIntent createContentIntent(Context context) {
        Intent playIntent = RecordUtils.createLauncherIntent(context);
        // The current time truncated to int is the request code; flags 0 keeps an existing
        // matching PendingIntent unchanged.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), playIntent, 0);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

}
