/*
 * Base for submenu pages that host a web view: a subclass builds the configured web view, and load
 * attaches it and opens the URL. File inputs in the page are answered by starting an activity for
 * result, and the host must pass results back through onActivityResult so the waiting page
 * callback receives a file or null. The context has to be an Activity, because the chooser casts
 * it to one to start that activity.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.velvonex.base.webview.BaseWebView;

public abstract class SubmenuContentView extends RelativeLayout {
    /**
     * Request code that onActivityResult uses to tell chooser results from other results.
     */
    private static final int REQUEST_FILE = 1001;
    protected Context mContext;
    protected SubmenuViewModel mSubmenuViewModel;
    /**
     * Callback from the page waiting for a file; set while a chooser is open and cleared once it
     * has been answered.
     */
    private ValueCallback<Uri[]> mFileCallback;

    public SubmenuContentView(Context context) {
        super(context);
        mContext = context;
    }

    protected abstract BaseWebView createWebView();

    public void load(SubmenuViewModel viewModel, String url) {
        // Stored before createWebView, because a subclass reads the view model while building its
        // web view.
        mSubmenuViewModel = viewModel;
        BaseWebView webView = createWebView();
        // A page's file input picks its file through an activity whose result comes back in onActivityResult.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mFileCallback = callback;
                ((Activity) mContext).startActivityForResult(params.createIntent(), REQUEST_FILE);
                // Returning true tells WebView that this client will answer the callback itself.
                return true;
            }
        });
        addView(webView);
        webView.loadUrl(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no callback waiting, are ignored.
        if (requestCode == REQUEST_FILE && mFileCallback != null) {
            // A cancelled chooser or a missing intent reports null, which WebView takes as no file
            // chosen.
            mFileCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null ? new Uri[]{data.getData()} : null);
            // Cleared so a later result cannot answer the same callback a second time.
            mFileCallback = null;
        }
    }
}
