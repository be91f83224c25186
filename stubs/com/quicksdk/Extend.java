package com.quicksdk;

import android.content.pm.PackageManager;

/** Stand-in for the channel SDK's extra settings: the application meta-data of that name. */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String getExtrasConfig(String key) {
        try {
            return Sdk.context.getPackageManager().getApplicationInfo(Sdk.context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
