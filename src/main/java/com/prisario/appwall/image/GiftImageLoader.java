package com.prisario.appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.audio.voicerecorder.R;
import com.lb.library.CancelSignal;
import com.lb.library.ContextHolder;
import com.lb.library.MainHandler;
import com.lb.library.executor.ThreadPools;
import com.lb.library.executor2.ImageEngine;
import com.lb.library.executor2.ImageLoader;
import com.lb.library.executor2.ImageRequest;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftDataSource;

/**
 * The app wall's images, over the library's image loader: addresses are downloaded into its
 * cache, cached files are shown from there.
 */
public class GiftImageLoader {

    private static ImageRequest request(String uri, String scheme) {
        ImageRequest request = new ImageRequest();
        request.uri = uri;
        request.scheme = scheme;
        request.sourceType = 0;
        request.targetWidth = 256;
        request.targetHeight = 256;
        request.config = Bitmap.Config.ARGB_8888;
        request.errorResId = R.drawable.appwall_default;
        return request;
    }

    /** Shows the image at the address, downloading it into the cache first if needed. */
    public static void display(ImageView view, String url) {
        ImageLoader.getInstance().display(view, request(url, "net"));
    }

    /** Shows a cached image file. */
    public static void displayImage(ImageView view, String path) {
        ImageLoader.getInstance().display(view, request(path, "file"));
    }

    /** Decodes a cached image file on the calling thread; null when it isn't there. */
    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Downloads the image into the cache in the background; then the gift using it is marked
     * ready and the data source's bitmap listeners are told, on the main thread.
     */
    public static void preload(final String url) {
        if (url == null) {
            return;
        }
        ThreadPools.getNetImageExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageEngine.loadAndTransform(ContextHolder.getInstance().getContext(), request(url, "net"), new CancelSignal());
                if (bitmap == null) {
                    return;
                }
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        GiftDataSource dataSource = AppWallManager.getInstance().getDataSource();
                        if (dataSource == null) {
                            return;
                        }
                        for (GiftEntity gift : dataSource.getGifts()) {
                            if (url.equals(gift.getIconUrl())) {
                                gift.setIconReady(true);
                                dataSource.notifyBitmapLoaded(gift);
                            } else if (url.equals(gift.getPosterUrl())) {
                                gift.setPosterReady(true);
                                dataSource.notifyBitmapLoaded(gift);
                            }
                        }
                    }
                });
            }
        });
    }
}
