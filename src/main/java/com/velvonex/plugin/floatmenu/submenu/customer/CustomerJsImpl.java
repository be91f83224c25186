/*
 * Script bridge for customer pages that also lets page script read, through hasRedPacket, a flag
 * fixed when the bridge is built.
 */
package com.velvonex.plugin.floatmenu.submenu.customer;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.velvonex.base.webview.BaseJsImpl;

public class CustomerJsImpl extends BaseJsImpl {
    private final boolean mHasRedPacket;

    public CustomerJsImpl(Context context, boolean hasRedPacket) {
        super(context);
        mHasRedPacket = hasRedPacket;
    }

    /**
     * The annotation makes this method callable from page script; methods without it are not
     * exposed.
     */
    @JavascriptInterface
    public boolean hasRedPacket() {
        return mHasRedPacket;
    }
}
