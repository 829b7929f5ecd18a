/*
 * Carries a background load result to the UI thread and passes it to the fragment's onLoadEnded,
 * unless the fragment's view was destroyed in the meantime.
 */
package com.prisario.voicerecorder.activity.base;

class LoadResultRunnable implements Runnable {

    final BaseFragment fragment;

    final Object result;

    LoadResultRunnable(BaseFragment fragment, Object result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (!fragment.mDestroyed.get()) {
            fragment.onLoadEnded(result);
        }
    }

}
