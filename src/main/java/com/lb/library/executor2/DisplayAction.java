/*
 * Pairs one image target with its request and delivers results to it. It also keeps a static list
 * of pending LoadTasks, so loads for a reused target can be cancelled. Cache hits and placeholders
 * go straight to bindBitmap. Background results are posted to the main thread and shown through
 * onBitmapLoaded, which also notifies the request's listener.
 */
package com.lb.library.executor2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lb.library.function.Predicate;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DisplayAction {

    /**
     * Guarded by the DisplayAction class lock in register, cancelMatching and unregister.
     */
    private static final List<LoadTask> pendingLoads = new LinkedList<LoadTask>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageTarget target;
    private ImageRequest request;

    public DisplayAction(ImageTarget target, ImageRequest request) {
        this.target = target;
        this.request = request;
    }

    public static void register(LoadTask task){
        synchronized (DisplayAction.class){
            pendingLoads.add(task);
        }
    }

    public static void cancelMatching(Predicate<LoadTask> predicate){
        synchronized (DisplayAction.class){
            Iterator<LoadTask> iterator = pendingLoads.iterator();
            while(iterator.hasNext()){
                LoadTask task = iterator.next();
                if(predicate.test(task)){
                    // LoadTask.cancel resets the target's tag before raising its cancel signal.
                    task.cancel();
                    iterator.remove();
                }
            }
        }
    }

    public static void unregister(LoadTask task){
        synchronized (DisplayAction.class){
            pendingLoads.remove(task);
        }
    }

    public ImageRequest getRequest() {
        return request;
    }

    public void deliverBitmap(Bitmap bitmap) {
        if (target != null) {
            // Binding sets the target's tag to the request key, which showBitmap checks later.
            target.bindBitmap(bitmap, request);
        }
    }

    public void resetTarget() {
        if (target != null) {
            target.resetTag(request);
        }
    }

    public void onBitmapLoaded(Bitmap bitmap) {
        if (target != null) {
            // The target may ignore this call if its tag now belongs to another request.
            target.showBitmap(bitmap, request);
        }
        // The listener is called even when the bitmap is null, meaning failure, and even when
        // there is no target.
        if (request.listener != null) {
            request.listener.onImageLoaded(target, bitmap);
        }
    }

    public void postBitmap(Bitmap bitmap) {
        // Callable from worker threads; the handler runs the delivery on the main looper.
        mainHandler.post(new DeliverBitmapTask(this, bitmap));
    }
}
