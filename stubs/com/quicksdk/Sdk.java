package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the channel SDK's init, exit and lifecycle hooks. */
public class Sdk {
    private static final Sdk instance = new Sdk();
    static Context context;

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Ignores the product code and key and reports success at once, whereas the real SDK
     * initialises the channel first.
     */
    public void init(Activity activity, String productCode, String productKey) {
        context = activity.getApplicationContext();
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
