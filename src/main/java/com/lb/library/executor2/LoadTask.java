/*
 * A background job that fetches a bitmap for one DisplayAction and posts it to the main thread.
 * submit registers the task in DisplayAction's pending list before executing it, so it can be
 * cancelled by tag. run unregisters it at the end whether or not it was cancelled.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;

import com.lb.library.CancelSignal;

import java.util.concurrent.Executor;

public class LoadTask implements Runnable {

    private ImageEngine engine;
    private CancelSignal cancelSignal;
    private DisplayAction action;

    public LoadTask(ImageEngine engine, DisplayAction action) {
        this.engine = engine;
        this.action = action;
        this.cancelSignal = new CancelSignal();
    }

    public void cancel() {
        // The reset comes first, so the target stops accepting this request's result.
        action.resetTarget();
        cancelSignal.cancel();
    }

    public void submit(Executor executor) {
        DisplayAction.register(this);
        executor.execute(this);
    }

    public String getKey() {
        return action.getRequest().toString();
    }

    @Override
    public void run() {
        if (!cancelSignal.isCancelled()) {
            // A full lookup: memory, then disk, then a load with retry on out-of-memory.
            Bitmap bitmap = engine.getBitmap(action.getRequest(), cancelSignal, false, true);
            // Checked again because cancel may arrive while the load is running.
            if (!cancelSignal.isCancelled()) {
                action.postBitmap(bitmap);
            }
        }
        DisplayAction.unregister(this);
    }
}
