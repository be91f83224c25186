/*
 * Screen orientation checks on the application context: one reads the resource configuration, and
 * the other two read the default display's rotation.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class CommonUtils {

    public static boolean isScreenOrientationLandscape() {
        return AppContext.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLeftLandscape() {
        return rotation() == Surface.ROTATION_90;
    }

    public static boolean isRightLandscape() {
        return rotation() == Surface.ROTATION_270;
    }

    /**
     * The rotation is relative to the display's natural orientation, so only ROTATION_90 and
     * ROTATION_270 make the two landscape checks true.
     */
    private static int rotation() {
        WindowManager wm = (WindowManager) AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }
}
