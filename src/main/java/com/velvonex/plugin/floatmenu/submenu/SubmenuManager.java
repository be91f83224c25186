/*
 * Process-wide singleton that keeps at most one SubmenuView open. init must run first with the
 * Activity that will own the dialog. show closes any open submenu, builds a new one from an
 * entry's child list and opens it at a tab position.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;

import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

public class SubmenuManager {
    private static SubmenuManager instance;
    private Activity mActivity;
    private SubmenuView mSubmenuView;

    public static SubmenuManager getInstance() {
        if (instance == null) {
            instance = new SubmenuManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Kept until replaced; every dialog built by show uses it as owner and context.
        mActivity = activity;
    }

    public void show(FloatMenuData data, int position) {
        // Closing first keeps a single dialog alive; a null entry throws only after the old dialog
        // is already closed.
        hide();
        mSubmenuView = new SubmenuView(mActivity, data.getChild());
        mSubmenuView.open(position);
    }

    public void hide() {
        if (mSubmenuView != null) {
            mSubmenuView.dismiss();
            // Dropping the reference makes isShowing false from now on.
            mSubmenuView = null;
        }
    }

    public boolean isShowing() {
        // Also false when the dialog was dismissed some other way, since it asks the dialog
        // itself.
        return mSubmenuView != null && mSubmenuView.isShowing();
    }

    public SubmenuView getSubmenuView() {
        return mSubmenuView;
    }
}
