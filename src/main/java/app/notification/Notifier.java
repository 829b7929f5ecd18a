/*
 * Picks a notification builder by platform version and gives subclasses the context and system
 * NotificationManager they need.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public abstract class Notifier {
    protected Context context;
    protected NotificationManager manager;

    protected Notifier(Context context) {
        this.context = context;
        // The manager is fetched once here and shared by subclasses for channel lookup and
        // creation.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static Notifier create(Context context) {
        // Below API 18 the legacy single-view builder is used; from 18 on, the channel-aware
        // builder is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new LegacyNotifier(context);
        }
        return new ChannelNotifier(context);
    }

    public abstract Notification buildAudioNotification(NotificationAction action);

    public abstract Notification buildRecordNotification(RecordState state);

}
