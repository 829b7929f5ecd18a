/*
 * Snaps a list so one item settles centred, and reports the text of the snap view to a listener.
 * The overrides for target position and snap distance return the base results unchanged, so
 * findSnapView is the only place the listener is fed.
 */
package com.prisario.voicerecorder.view.recycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.audio.voicerecorder.R;

public class CenterSnapHelper extends LinearSnapHelper {
    public interface ViewValueListener {
        void getViewValue(String value);
    }

    private ViewValueListener listener;

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

        return targetPosition;
    }

    public void setListener(ViewValueListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] snapDistances = super.calculateDistanceToFinalSnap(layoutManager, targetView);

        return snapDistances;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        //设置在居中正确显示数据
        View centerView = super.findSnapView(layoutManager);
        // The listener fires on every call that finds a view, so it may receive the same value
        // repeatedly. Each item view must contain a TextView with id hz_text, or the lookup and
        // cast fail.
        if (centerView != null && listener != null) {
            listener.getViewValue(((TextView) centerView.findViewById(R.id.hz_text)).getText().toString());
        }
        return centerView;
    }
}
