/*
 * Holds the dialog content in a FrameLayout and passes each configuration change to one registered
 * listener, together with the view's context, after FrameLayout's own handling. Only a single
 * listener is kept, and setting another replaces it. With no listener set, the change is handled
 * only by FrameLayout.
 */
package com.lb.library.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.widget.FrameLayout;

public class CommenDialogContentView extends FrameLayout {

    private ConfigurationChangeListener mOnConfigurationChangeListener;

    public CommenDialogContentView(Context context) {
        super(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mOnConfigurationChangeListener != null) {
            mOnConfigurationChangeListener.onConfigurationChanged(getContext(), newConfig);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void setOnConfigurationChangeListener(final ConfigurationChangeListener onConfigurationChangeListener) {
        mOnConfigurationChangeListener = onConfigurationChangeListener;
    }

    public interface ConfigurationChangeListener {
        void onConfigurationChanged(Context context, Configuration newConfig);
    }

}
