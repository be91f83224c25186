/*
 * Holds only the positive and negative button callback used by DialogUtils.
 */
package com.velvonex.base.widget.dialog;

public class CommonDialog {

    public interface OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
