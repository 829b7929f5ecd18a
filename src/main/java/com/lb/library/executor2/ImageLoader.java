/*
 * Singleton front end that binds requests to targets. load skips a request whose key already
 * matches the target's tag, and cancels pending loads for the target's old tag. It then serves a
 * memory-cache hit at once, or binds a placeholder and submits a LoadTask to the request's
 * executor or the default one. init must run before load, since it creates the engine and the
 * default executor.
 */
package com.lb.library.executor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lb.library.executor.bitmap.BitmapLoader;

import java.util.concurrent.Executor;

public class ImageLoader {
    /**
     * Volatile because getInstance uses double-checked locking.
     */
    private static volatile ImageLoader instance;

    private ImageEngine engine;

    private Executor defaultExecutor;

    private ImageLoader() {

    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
    /**
     * 初始化，启动。
     */
    public void init(Context context, ImageOptions options) {
        if (options == null) {
            options = new ImageOptions();
        }
        engine = new ImageEngine(context, options);
        defaultExecutor = new ExecutorManager(options.getThreadCount(), options.getEvictionPolicy());
        // A static switch, so it turns logging on or off for every BitmapLoader.
        BitmapLoader.debug = options.getLoggingEnabled();
    }

    /**
     * 加载图片到ImageView
     */
    public void display(ImageView imageView, ImageRequest request) {
        load(new ImageViewTarget(imageView), request);
    }

    /**
     * 加载图片到ImageTarget，目标tag与请求相同时忽略
     */
    public void load(ImageTarget target, ImageRequest request) {
        Object tag = target.getTag();
        if(tag != null){
            // A tag equal to this request's key means the same image is already bound or loading,
            // so nothing is done.
            if(request.cancelPrevious && request.toString().equals(tag.toString())){
                return;
            }
            if (request.cancelPrevious) {
                // Cancels pending tasks whose key equals the old tag; cancelling also resets that
                // target's tag.
                DisplayAction.cancelMatching(new TagMatcher(this, tag));
            }
        }
        DisplayAction displayAction = new DisplayAction(target, request);
        // A memory-only lookup on the calling thread; disk and loader work are left to the
        // LoadTask.
        Bitmap bitmap = engine.getBitmap(request, null, true, false);
        if (bitmap != null && !bitmap.isRecycled()) {
            displayAction.deliverBitmap(bitmap);
        } else {
            // Binding null sets the tag to the request key and shows the placeholder before the
            // task starts.
            displayAction.deliverBitmap(null);
            LoadTask task = new LoadTask(engine, displayAction);
            task.submit(request.executor == null ? defaultExecutor : request.executor);
        }
    }

}
