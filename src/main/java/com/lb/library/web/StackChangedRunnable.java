/*
 * Carries a back/forward snapshot taken by SimpleWebView.notifyStackChanged and hands it to the
 * owner's listener when the delayed post runs.
 */
package com.lb.library.web;

class StackChangedRunnable implements Runnable {

    final SimpleWebView owner;

    final boolean canGoBack;

    final boolean canGoForward;

    StackChangedRunnable(SimpleWebView owner, boolean canGoBack, boolean canGoForward) {
        this.owner = owner;
        this.canGoBack = canGoBack;
        this.canGoForward = canGoForward;
    }

    @Override
    public void run() {
        // The listener is read again at run time, so a listener cleared during the delay receives
        // nothing.
        if (null != owner.mOnStackChangedListener) {
            owner.mOnStackChangedListener.onStackChanged(canGoBack, canGoForward);
        }
    }

}
