/*
 * Runnable that sends effect-save progress to the progress dialog as a percentage and dismisses
 * the dialog once position reaches total.
 */
package com.prisario.voicerecorder.activity;

class UpdateEffectProgressTask implements Runnable {
    final BaseEffectActivity activity;
    final long position;
    final long total;

    UpdateEffectProgressTask(BaseEffectActivity activity, long position, long total) {
        this.activity = activity;
        this.position = position;
        this.total = total;
    }

    @Override
    public void run() {
        if (activity.effectProgress != null) {
            // The percent is computed in float and then truncated, so position 250 of total 1000
            // gives 25; with total 0 the division yields NaN or infinity, which the long cast
            // turns into 0 or Long.MAX_VALUE.
            activity.effectProgress.updateSeek((long) ((((float) position) / ((float) total)) * 100.0f));
        }
        // Dismissal needs an exact match, so the last update must pass position equal to total.
        if (position == total && activity.effectProgress != null) {
            activity.effectProgress.dismiss();
        }
    }
}
