/*
 * Describes a playback notification's state and the PendingIntents a Notifier wires to its tag,
 * play/pause, stop and body taps.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

public interface NotificationAction {
    PendingIntent createTagIntent(Context context);

    boolean isTagged();

    int getNotifyId();

    PendingIntent createContentIntent(Context context);

    PendingIntent createPlayPauseIntent(Context context);

    PendingIntent createStopIntent(Context context);

    String getTitle();

    boolean isPlaying();
}
