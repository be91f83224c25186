/*
 * Base class for receivers of the Activity lifecycle calls that SollaRix forwards. Every method is
 * an empty default, so a subclass overrides only the events it needs.
 */
package com.sollarix.psdk.adapter;

import android.content.Intent;
import android.content.res.Configuration;

public abstract class ActivityAdapter {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * onCreate and onResume receive no Activity; SollaRix stores the activity itself before
     * calling them.
     */
    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
