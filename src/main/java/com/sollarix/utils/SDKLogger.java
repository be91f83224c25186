/*
 * Debug logging switched by a public, mutable DEBUG flag that starts on.
 */
package com.sollarix.utils;

import android.util.Log;

public class SDKLogger {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }
}
