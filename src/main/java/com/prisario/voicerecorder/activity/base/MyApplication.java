/*
 * Application entry point that stores a static context and sets logging to release mode. It then
 * initializes library singletons, push, ads, image loading with the disk cache off, file access,
 * audio clipping and the record list. Last, it watches the external audio collection for changes.
 * The media observer is created once and reused on later registrations; release() unregisters it
 * and releases the context holder.
 */
package com.prisario.voicerecorder.activity.base;

import android.content.Context;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.multidex.MultiDexApplication;

import clip.AudioClipper;
import clip.RecordObserver;
import app.file.permission.FileManagerConfig;

import com.prisario.voicerecorder.utils.AdHelper;
import com.prisario.voicerecorder.utils.PushInitializer;
import com.prisario.voicerecorder.utils.RecordManager;
import com.lb.library.AndroidUtil;
import com.lb.library.ContextHolder;
import com.lb.library.Logger;
import com.lb.library.ReleaseConfig;
import com.lb.library.executor2.ImageLoader;
import com.lb.library.executor2.ImageOptions;
import com.lb.library.startup.StartupInitializer;

public class MyApplication extends MultiDexApplication {

    /**
     * Assigned first in onCreate, so the initializers that follow can use it.
     */
    public static Context appContext;

    private RecordObserver mediaObserver;

    public void release() {
        unregisterMediaObserver();
        ContextHolder.getInstance().release();
    }

    public void registerMediaObserver() {
        if (mediaObserver == null) {
            // new Handler() binds to the calling thread's looper, which is the main thread when
            // called from onCreate, so observer callbacks run there.
            mediaObserver = new RecordObserver(new Handler());
        }
        // The value true also reports changes to URIs below the external audio collection.
        getApplicationContext().getContentResolver()
                .registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    }

    public void unregisterMediaObserver() {
        // Does nothing if registerMediaObserver was never called.
        if (mediaObserver != null) getApplicationContext().getContentResolver().unregisterContentObserver(mediaObserver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        // Debug logging is fixed off, so the release configuration branch below always runs.
        Logger.debug = false;
        ContextHolder.getInstance().init(this);
        ContextHolder.getInstance().setDebug(Logger.debug);
        if (!Logger.debug) {
            ReleaseConfig.getInstance().init("VoiceRecorderAS", true);
        }
        StartupInitializer.init();
        AndroidUtil.init(this, 2026035846);
        PushInitializer.init(this);
        AdHelper.initAds(this);
        ImageLoader imageLoader = ImageLoader.getInstance();
        Context context = appContext;
        ImageOptions options = new ImageOptions();
        options.setDiskCacheEnabled(false);
        imageLoader.init(context, options);
        FileManagerConfig.getInstance().init(this);
        AudioClipper.getInstance().init(appContext);
        RecordManager.getInstance().load(this);
        registerMediaObserver();
    }
}
