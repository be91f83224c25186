/*
 * JavaScript bridge object: pages call openCoupon, which is relayed to every listener subscribed
 * in JsImplManager.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class BaseJsImpl {
    protected Context mContext;

    public BaseJsImpl(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void openCoupon() {
        JsImplManager.getInstance().openCoupon();
    }
}
