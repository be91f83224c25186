/*
 * Reads the platform's status bar height in pixels, or 0 when that dimension resource is not
 * found.
 */
package com.velvonex.base.utils;

import android.content.Context;

public class NotchScreenUtil {

    public static int getNotchScreenHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
