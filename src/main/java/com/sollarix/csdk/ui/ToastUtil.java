/*
 * Shows a short or long toast, optionally centred instead of at the default position.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Activity act, String msg, boolean isLong, boolean center) {
        Toast toast = Toast.makeText(act, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (center) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
