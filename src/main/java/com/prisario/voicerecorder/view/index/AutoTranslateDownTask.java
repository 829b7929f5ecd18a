/*
 * While a drag stays below the index bar, shifts its overflowing letter column up one row every
 * 200 ms until the last row is in view.
 */
package com.prisario.voicerecorder.view.index;

class AutoTranslateDownTask implements Runnable {

    final RecyclerIndexBar indexBar;

    AutoTranslateDownTask(RecyclerIndexBar recyclerIndexBar) {
        this.indexBar = recyclerIndexBar;
    }

    @Override
    public void run() {
        // Stops when rows fit, or once the shift already shows the last row at the bottom.
        if (indexBar.mTextHeight <= indexBar.getHeight() || indexBar.mTranslateY <= indexBar.getHeight() - indexBar.mTextHeight) {
            return;
        }
        indexBar.translateAnim(Math.max(indexBar.mTranslateY - indexBar.mSingleTextHeight, indexBar.getHeight() - indexBar.mTextHeight), true);
        indexBar.postDelayed(this, 200);
    }
}
