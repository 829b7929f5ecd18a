/*
 * Lazily creates three shared pools, for IO, network and network image work, and reports whether
 * the caller is on the main thread. Each getter uses double-checked locking on the class with a
 * volatile field. The first caller builds a pool and later callers reuse the same instance.
 */
package com.lb.library.executor;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共享的线程池
 */
public class ThreadPools {

    private static volatile Executor netExecutor;
    private static volatile Executor netImageExecutor;
    private static volatile Executor ioExecutor;
    /**
     * IO线程池
     */
    public static Executor getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (ThreadPools.class) {
                if (ioExecutor == null) {
                    // Three core and three maximum threads with an unbounded queue, so extra tasks
                    // wait instead of spawning threads or being rejected. The one-minute
                    // keep-alive does not shrink core threads, because core timeout is not
                    // enabled.
                    ioExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("l-io"));
                }
            }
        }
        return ioExecutor;
    }
    public static boolean isMainThread(){
        // Compares against the main looper's thread, so it works from any thread, including
        // threads without a looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 网络线程池
     */
    public static Executor getNetExecutor() {
        if (netExecutor == null) {
            synchronized (ThreadPools.class) {
                if (netExecutor == null) {
                    // Same layout as the IO pool, with thread names starting with "l-net".
                    netExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("l-net"));
                }
            }
        }
        return netExecutor;
    }


    /**
     * 网络Image线程池
     */
    public static Executor getNetImageExecutor() {
        if (netImageExecutor == null) {
            synchronized (ThreadPools.class) {
                if (netImageExecutor == null) {
                    // A separate pool, so image downloads and other network tasks do not wait in
                    // each other's queue.
                    netImageExecutor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.MINUTES,
                            new LinkedBlockingQueue<>(),
                            new NamedThreadFactory("l-netImage"));
                }
            }
        }
        return netImageExecutor;
    }




}
