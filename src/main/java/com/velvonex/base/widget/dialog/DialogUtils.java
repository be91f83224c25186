/*
 * Shows two-button alert dialogs and relays each button press to a CommonDialog.OnClickListener.
 */
package com.velvonex.base.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    private static final DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        return instance;
    }

    public void showTipsDialog(Context context, String title, String content, String negative, String positive,
                               CommonDialog.OnClickListener listener) {
        // The plain-text variant passes its String as the CharSequence message, so both variants
        // share one builder path.
        showHtmlTipsDialog(context, title, content, negative, positive, listener);
    }

    public void showHtmlTipsDialog(Context context, String title, CharSequence content, String negative, String positive,
                                   final CommonDialog.OnClickListener listener) {
        // The listener must be non-null, because both buttons call it without a check. AlertDialog
        // dismisses itself after either button, and cancelling the dialog, for example with back,
        // calls neither method.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick();
                    }
                })
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick();
                    }
                })
                .show();
    }
}
