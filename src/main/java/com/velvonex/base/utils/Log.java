/*
 * Forwards debug and error messages to Android's log under the fixed tag "velvonex".
 */
package com.velvonex.base.utils;

public class Log {
    private static final String TAG = "velvonex";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
