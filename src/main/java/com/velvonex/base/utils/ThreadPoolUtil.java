/*
 * Runs work either on the main thread, through a Handler on the main looper, or on a shared cached
 * pool that creates threads as needed and reuses idle ones.
 */
package com.velvonex.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void execute(Runnable runnable) {
        sPool.execute(runnable);
    }
}
