/*
 * WebView built only through its Builder, which attaches an optional base bridge object and,
 * optionally, an in-view WebViewClient. addJsInterface then exposes the bridge objects to pages.
 * It has to run before loadUrl, because added objects become visible to JavaScript only on the
 * next page load.
 */
package com.velvonex.base.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class StructureWebView extends BaseWebView {
    private BaseJsImpl mBaseJs;

    private StructureWebView(Context context) {
        super(context);
    }

    public void addJsInterface(Object... extra) {
        if (mBaseJs != null) {
            // Names are positional: the base object is "velvonex", and extras become "velvonex1",
            // "velvonex2" and so on. With no base set, only the extras are exposed.
            addJavascriptInterface(mBaseJs, "velvonex");
        }
        for (int i = 0; i < extra.length; i++) {
            addJavascriptInterface(extra[i], "velvonex" + (i + 1));
        }
    }

    public static class Builder {
        private final Context mContext;
        private BaseJsImpl mBaseJs;
        private boolean mSpecialClient;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setBaseJs(BaseJsImpl baseJs) {
            mBaseJs = baseJs;
            return this;
        }

        // Pages open inside the view instead of an outside browser.
        public Builder setSpecialWebViewClient() {
            mSpecialClient = true;
            return this;
        }

        public StructureWebView build() {
            StructureWebView webView = new StructureWebView(mContext);
            webView.mBaseJs = mBaseJs;
            if (mSpecialClient) {
                webView.setWebViewClient(new WebViewClient());
            }
            return webView;
        }
    }
}
