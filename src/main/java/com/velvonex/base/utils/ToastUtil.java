/*
 * Shows toasts with a given context. getInstance builds a new wrapper on every call, so nothing is
 * cached between callers.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private final Context mContext;

    private ToastUtil(Context context) {
        mContext = context;
    }

    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public void showShortToast(String message) {
        // The short and long variants differ only in Toast's display duration.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
