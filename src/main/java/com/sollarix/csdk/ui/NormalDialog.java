/*
 * A message with two buttons. Each click runs the given listener, which may be null, and then
 * closes the dialog unless setCanDismiss(false) has been called.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.view.View;

public class NormalDialog extends BoxDialog {
    private boolean canDismiss = true;

    public NormalDialog(Activity act, String msg, String leftLabel, View.OnClickListener left, String rightLabel, View.OnClickListener right) {
        super(act);
        addText(msg);
        addButton(leftLabel, click(left));
        addButton(rightLabel, click(right));
    }

    private View.OnClickListener click(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the canDismiss check, so it can call
                // setCanDismiss(false) to keep the dialog open for this very click.
                if (listener != null) listener.onClick(v);
                if (canDismiss) dismiss();
            }
        };
    }

    public void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }
}
