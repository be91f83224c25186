/*
 * A WebDialog that loads the popup URL from LoginController's latest successful login as soon as
 * it is built.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;

import com.sollarix.csdk.contro.LoginController;

public class FirstWebDialog extends WebDialog {

    public FirstWebDialog(Activity act) {
        super(act);
        web.loadUrl(LoginController.getInstance().getPopup());
    }
}
