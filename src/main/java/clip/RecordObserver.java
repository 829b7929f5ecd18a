/*
 * Content observer that reloads RecordManager from the application context whenever a change
 * arrives with its Uri; the plain onChange only calls the base class. The Handler given to the
 * constructor decides which thread runs these callbacks.
 */
package clip;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.prisario.voicerecorder.activity.base.MyApplication;
import com.prisario.voicerecorder.utils.RecordManager;

public class RecordObserver extends ContentObserver {
    public RecordObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        RecordManager.getInstance().load(MyApplication.appContext);
    }
}
