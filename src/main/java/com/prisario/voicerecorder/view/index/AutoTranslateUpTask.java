/*
 * While a drag stays above the index bar, shifts its overflowing column back one row every 200 ms
 * until the first row is in view.
 */
package com.prisario.voicerecorder.view.index;

class AutoTranslateUpTask implements Runnable {

    final RecyclerIndexBar indexBar;

    AutoTranslateUpTask(RecyclerIndexBar recyclerIndexBar) {
        indexBar = recyclerIndexBar;
    }

    @Override
    public void run() {
        if (indexBar.mTextHeight <= indexBar.getHeight() || indexBar.mTranslateY >= 0) {
            return;
        }
        // Clamping at 0 keeps the first row from moving below the top.
        indexBar.translateAnim(Math.min(indexBar.mTranslateY + indexBar.mSingleTextHeight, 0), true);
        indexBar.postDelayed(this, 200);
    }
}
