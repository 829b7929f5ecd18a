/*
 * Takes the toast view out of its container and clears shown, so the next show adds it again.
 */
package com.prisario.voicerecorder.view.index;

class ToastDismissTask implements Runnable {
    final CenterToast toast;

    ToastDismissTask(CenterToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        // An exception is printed and swallowed, and shown is left unchanged.
        try {
            toast.container.removeView(toast.view);
            toast.shown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
