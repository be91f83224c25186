/*
 * Shows at most one non-cancelable progress dialog at a time, tracked in a static field.
 */
package com.velvonex.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class LoadingDialog {
    private static Dialog sDialog;

    public static void showLoadingDialog(Activity activity) {
        // Any earlier dialog is dismissed first, so it is not left on screen untracked.
        dismissLoadingDialog();
        sDialog = new Dialog(activity);
        sDialog.setContentView(new ProgressBar(activity));
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
