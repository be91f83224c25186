/*
 * Records the pop-up dialogs created by RequestPopLayerHelper so that interrupt can close them all
 * at once.
 */
package com.velvonex.base.widget.poplayer;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PopLayerManager {
    private static final PopLayerManager instance = new PopLayerManager();
    private final List<Dialog> mDialogs = new ArrayList<>();

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static PopLayerManager getInstance(Context context) {
        return instance;
    }

    void add(Dialog dialog) {
        mDialogs.add(dialog);
    }

    public void interrupt() {
        for (Dialog dialog : mDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Clearing drops every tracked dialog, whether it was shown or not.
        mDialogs.clear();
    }
}
