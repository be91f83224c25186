/*
 * Supplies fixed floating-window defaults: position value 1 and a vertical offset of 100.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import android.app.Activity;

public class FloatConfig {

    public int getDefPositionShow() {
        return 1;
    }

    public int getDefOffsetY(Activity activity) {
        return 100;
    }
}
