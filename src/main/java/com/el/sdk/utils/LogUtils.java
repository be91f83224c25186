/*
 * Logs under tag ElSDK only while debug, set by SDKinit, is true.
 */
package com.el.sdk.utils;

import android.util.Log;

public class LogUtils {
    public static boolean debug;

    public static void log(String msg) {
        if (debug) {
            Log.d("ElSDK", msg);
        }
    }
}
