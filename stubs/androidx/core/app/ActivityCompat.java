package androidx.core.app;

import android.app.Activity;

/** Stand-in for androidx.core's ActivityCompat (an AAR this build can't take): hands on to the framework. */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
