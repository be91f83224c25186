/*
 * Script bridge for account deletion pages that adds nothing to BaseJsImpl beyond taking a
 * context.
 */
package com.velvonex.plugin.floatmenu.submenu.account.delete;

import android.content.Context;

import com.velvonex.base.webview.BaseJsImpl;

public class AccountDeleteJsImpl extends BaseJsImpl {

    public AccountDeleteJsImpl(Context context) {
        super(context);
    }
}
