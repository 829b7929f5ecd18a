/*
 * Loads and caches bitmaps for image requests. getBitmap looks up the request key in a two-level
 * memory and disk cache; on a miss it calls loadWithRetry, which uses the request's custom loader
 * or loadAndTransform. loadAndTransform picks a loader from a static registry by source type and
 * scheme, then applies the request's transformer or a default one. Loaded results are written back
 * to disk and memory. The constructor sizes both caches from ImageOptions and falls back to
 * defaults derived from the app's memory class and the storage size.
 */
package com.lb.library.executor2;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.SparseArray;

import com.lb.library.AppInfoUtil;
import com.lb.library.CancelSignal;
import com.lb.library.FileUtil;
import com.lb.library.Logger;
import com.lb.library.executor.bitmap.AlbumArtBitmapLoader;
import com.lb.library.executor.bitmap.AppIconBitmapLoader;
import com.lb.library.executor.bitmap.AssetBitmapLoader;
import com.lb.library.executor.bitmap.BitmapLoader;
import com.lb.library.executor.bitmap.ContentBitmapLoader;
import com.lb.library.executor.bitmap.FileBitmapLoader;
import com.lb.library.executor.bitmap.NetworkBitmapLoader;
import com.lb.library.executor.bitmap.ResourceBitmapLoader;
import com.lb.library.executor.bitmap.VideoFrameBitmapLoader;
import com.lb.library.image.transform.BitmapProcessor;
import com.lb.library.image.transform.CenterCrop;
import com.lb.library.image.transform.CenterCropSampled;
import com.lb.library.image.transform.FitCenter;
import com.lb.library.image.cache.TwoLevelCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageEngine {

    private Context context;
    /**
     * Keyed by buildLoaderKey, for example "0-file"; it is filled once in the static block and
     * only read afterwards.
     */
    private static final Map<String, BitmapLoader> loaders = new HashMap<String, BitmapLoader>();
    /**
     * Ids 1 and 3 are the defaults loadAndTransform picks for circular and non-circular requests;
     * getTransformer is public, so callers can fetch any id.
     */
    private static final SparseArray<BitmapProcessor> transformers = new SparseArray<BitmapProcessor>();

    static {
        // 加载器按“来源类型-scheme”登记
        loaders.put(buildLoaderKey(0, "file"), new FileBitmapLoader());
        loaders.put(buildLoaderKey(0, "assets"), new AssetBitmapLoader());
        // The same "file" scheme maps to different loaders for source types 0 to 3; the combined
        // key keeps them apart.
        loaders.put(buildLoaderKey(2, "file"), new VideoFrameBitmapLoader());
        loaders.put(buildLoaderKey(1, "file"), new AlbumArtBitmapLoader());
        loaders.put(buildLoaderKey(0, "net"), new NetworkBitmapLoader());
        loaders.put(buildLoaderKey(0, "drawable"), new ResourceBitmapLoader());
        loaders.put(buildLoaderKey(3, "file"), new AppIconBitmapLoader());
        loaders.put(buildLoaderKey(0, "content"), new ContentBitmapLoader());


        transformers.put(1, new CenterCropSampled());
        transformers.put(2, new FitCenter());
        transformers.put(3, new CenterCrop());
    }

    private TwoLevelCache cache;

    public ImageEngine(Context context, ImageOptions options) {
        this.context = context;
        int memoryCacheSize = options.getMemoryCacheSize();
        // Zero or a negative value means unset and selects the default based on the memory class.
        if (memoryCacheSize <= 0) {
            memoryCacheSize = getDefaultMemoryCacheSize(context);
        }
        // With disk caching off, TwoLevelCache receives size 0 and a null path.
        long diskCacheSize = 0;
        String diskCachePath = null;
        boolean diskCacheEnabled = options.getDiskCacheEnabled();
        if (diskCacheEnabled) {
            diskCacheSize = options.getDiskCacheSize();
            if (diskCacheSize <= 0) {
                diskCacheSize = getDefaultDiskCacheSize();
            }
            diskCachePath = options.getDiskCachePath();
            // A null path falls back to the external cache directory chosen by getDefaultCacheDir.
            if (diskCachePath == null) {
                diskCachePath = getDefaultCacheDir(context);
            }
        }
        cache = new TwoLevelCache(memoryCacheSize, diskCacheSize, diskCachePath, AppInfoUtil.getVersionCode(context));
    }

    private long getDefaultDiskCacheSize() {
        // Example: 64 GB of total storage gives 1 GB, which beats the 100 MB floor; 4 GB gives 64
        // MB, so 100 MB is used.
        String internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 默认为 100M 与 1/64的存储空间中的较大值
        return Math.max(DISK_MIN_CACHE_SIZE, FileUtil.getStorageInfo(internalPath).totalSize / 64);
    }

    public static Bitmap loadAndTransform(Context context, ImageRequest request, CancelSignal signal) {

        // If no loader is registered for the pair, bitmap stays null and the method returns null.
        BitmapLoader loader = loaders.get(buildLoaderKey(request.sourceType, request.scheme));
        Bitmap bitmap = null;
        if (loader != null) {
            bitmap = loader.load(context, request, signal);
        }
        // A cancelled load returns null even when the loader produced a bitmap.
        if (signal.isCancelled() || bitmap == null) {
            return null;
        }
        try {
            BitmapProcessor transformer = request.transformer;
            if (transformer == null) {
                // The default is transformer 1 for circular requests and 3 otherwise.
                transformer = getTransformer(request.circular ? 1 : 3);
            }
            bitmap = transformer.transform(bitmap, request);
            return bitmap;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * 加载一张图片，内存不足时按开关重新尝试
     */
    public static Bitmap loadWithRetry(Context context, ImageRequest request, CancelSignal signal, boolean retryIfOOM) {
        // loadAndTransform calls signal.isCancelled, so a null signal is replaced with a fresh one
        // that is not cancelled.
        if (signal == null) {
            signal = new CancelSignal();
        }
        int time = 0;
        Bitmap bitmap = null;
        // With retry on, each OutOfMemoryError uses one of MAX_RETRY_TIME attempts, after a gc and
        // a one-second sleep. After three failures the loop ends with bitmap still null.
        while (time < MAX_RETRY_TIME) {
            try {
                if (request.customLoader != null) {
                    bitmap = request.customLoader.load(context, request, signal);
                } else {
                    bitmap = loadAndTransform(context, request, signal);
                }
                break;
            } catch (OutOfMemoryError e) {
                Logger.error(TAG, e);
                if (retryIfOOM) {
                    try {
                        System.gc();
                        Thread.sleep(1000);
                        time++;
                        continue;
                    } catch (InterruptedException e1) {
                        // An interrupted sleep stops the retries and falls through to the break
                        // below.
                        Logger.error(TAG, e1);
                    }
                }
                break;
            }
        }
        return bitmap;
    }

    public static BitmapProcessor getTransformer(int aspect) {
        synchronized (transformers) {
            return transformers.get(aspect);
        }
    }

    private static String buildLoaderKey(int sourceType, String scheme) {
        // Example: source type 2 with scheme "file" gives "2-file".
        return String.format("%s-%s", String.valueOf(sourceType), scheme);
    }

    private static final String TAG = "LoadHelper";

    public static String getDefaultCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        // If the app's external cache directory is missing, a path is built from external storage
        // and the package name. In both cases "/image_cache/" is appended, with a trailing slash.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                    + context.getPackageName() + "/cache");
        }
        return cacheDir.getAbsolutePath() + "/image_cache/";
    }

    private static final int DISK_MIN_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Total attempts allowed in loadWithRetry, counting the first.
     */
    private static final int MAX_RETRY_TIME = 3;

    private int getDefaultMemoryCacheSize(Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int memoryClass = am.getMemoryClass();
        final int MIN_MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
        // Example: a memory class of 64 gives 64 MB and a 4 MB cache; the 2 MB floor gives a
        // minimum cache of 128 KB.
        final int maxMemory = Math.max(MIN_MEMORY_CACHE_SIZE, memoryClass * 1024 * 1024);
        return maxMemory / 16;
    }

    /**
     * 同步方式
     *
     * @param signal            用户取消
     * @param onlyMemory        是否只取内存，不再获取磁盘
     * @param recoverIfOutOfMem 内存不足，是否尝试回收重加载
     */
    public Bitmap getBitmap(final ImageRequest request, CancelSignal signal, boolean onlyMemory, boolean recoverIfOutOfMem) {
        // The request's toString is the cache key, so requests that differ only in fields it
        // leaves out share one entry.
        String key = request.toString();
        // 从内存中取
        Bitmap bitmap = cache.getFromMemory(key);
        // A memory-only lookup returns at once, hit or miss, without touching disk or loading.
        if (onlyMemory) {
            return bitmap;
        } else if (bitmap == null) {
            // 从磁盘中取
            bitmap = cache.getFromDisk(key);
        }
        if (bitmap == null) {
            bitmap = loadWithRetry(context, request, signal, recoverIfOutOfMem);
            // On cancel the result is returned without being cached.
            if (signal != null && signal.isCancelled()) {
                return bitmap;
            } else if (bitmap != null) {
                // 放入磁盘
                cache.putToDisk(key, bitmap);
            }
        }
        // A disk hit is promoted into memory; a memory hit is put again.
        if (bitmap != null) {
            // 重新放入内存
            cache.putToMemory(key, bitmap);
        }
        return bitmap;
    }
}
