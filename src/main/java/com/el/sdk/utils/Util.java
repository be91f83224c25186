/*
 * Keeps one Context in a static field for code without its own, and reads string values from the
 * app's manifest meta-data. getMetadata returns null when the package lookup fails.
 */
package com.el.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    private static Context context;

    public static void setContext(Context mContext) {
        context = mContext;
    }

    public static Context getContext() {
        return context;
    }

    public static String getMetadata(Context mContext, String key) {
        try {
            // Bundle.getString also gives null for a key that is absent or holds a non-string
            // value.
            return mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
