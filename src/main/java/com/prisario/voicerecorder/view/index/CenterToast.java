/*
 * Shows a letter overlay by adding an inflated view to the activity's content frame. show adds the
 * view only once, tracked by shown, and cancels any pending removal. scheduleHide posts
 * ToastDismissTask on the shared main handler to take the view off after one second.
 */
package com.prisario.voicerecorder.view.index;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.audio.voicerecorder.R;
import com.lb.library.MainHandler;

public class CenterToast {

    ViewGroup container;
    View view;
    boolean shown = false;
    /**
     * One shared instance, so removeCallbacks in show and scheduleHide can cancel it.
     */
    private Runnable hideTask = new ToastDismissTask(this);

    public CenterToast(Activity activity) {
        container = (ViewGroup) activity.findViewById(android.R.id.content);
        view = activity.getLayoutInflater().inflate(R.layout.layout_center_toast, null);
    }

    public void scheduleHide() {
        // Removing first restarts the one-second timer instead of queueing a second removal.
        MainHandler.getInstance().removeCallbacks(hideTask);
        MainHandler.getInstance().postDelayed(hideTask, 1000L);
    }

    public void setMessage(String message) {
        ((TextView) view.findViewById(android.R.id.message)).setText(message);
    }

    public void show() {
        MainHandler.getInstance().removeCallbacks(hideTask);
        if (!shown) {
            container.addView(view);
            shown = true;
        }
    }
}
