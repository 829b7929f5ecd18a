/*
 * Hides the index bar with GONE. autoHide posts it after three seconds, and autoShow or any touch
 * cancels it.
 */
package com.prisario.voicerecorder.view.index;

import android.view.View;

class IndexBarHideTask implements Runnable {

    final RecyclerIndexBar indexBar;

    IndexBarHideTask(RecyclerIndexBar recyclerIndexBar) {
        indexBar = recyclerIndexBar;
    }

    @Override
    public void run() {
        indexBar.setVisibility(View.GONE);
    }
}
