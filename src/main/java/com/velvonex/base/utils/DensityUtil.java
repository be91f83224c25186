/*
 * Pixel helpers that read the application's display metrics.
 */
package com.velvonex.base.utils;

public class DensityUtil {

    public static int getScreenWidth() {
        return AppContext.get().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, which
        // truncates to 138 px.
        return (int) (dp * AppContext.get().getResources().getDisplayMetrics().density + 0.5f);
    }
}
