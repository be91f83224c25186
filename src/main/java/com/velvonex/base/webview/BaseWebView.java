/*
 * WebView with JavaScript and DOM storage turned on, which the JavaScript bridge objects need in
 * order to be callable.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
