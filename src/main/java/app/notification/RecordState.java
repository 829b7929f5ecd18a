/*
 * Describes what a notifier reads to show an ongoing recording and its tag button.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;

public interface RecordState {
    PendingIntent createTagIntent(Context context);

    boolean isTagged();

    PendingIntent createContentIntent(Context context);

    boolean isRecording();

    int getCurrentPosition();
}
