/*
 * Full-screen dialog with a JavaScript-enabled WebView filling the space above a close button.
 * When a page asks for a file, the chooser intent is started from the owning activity with request
 * code 1024, and the callback is kept. The activity must route its onActivityResult here, as
 * Floating does, so the chosen file reaches the page and the callback is cleared. show(url) loads
 * the page and then shows the dialog.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sollarix.utils.ResourceHelper;

public class WebDialog extends BoxDialog {
    private static final int FILE_CHOOSER = 1024;
    protected final WebView web;
    /**
     * Holds at most one pending chooser callback; a new file request replaces it.
     */
    private ValueCallback<Uri[]> fileCallback;

    public WebDialog(final Activity act) {
        super(act);
        web = new WebView(act);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        // A file input on the page picks through another activity; onActivityResult hands the pick back.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                act.startActivityForResult(params.createIntent(), FILE_CHOOSER);
                return true;
            }
        });
        // Height 0 with weight 1 gives the WebView all the height left after the close button.
        box.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addButton(ResourceHelper.getStringById(act, "sollarix_close"), v -> dismiss());
        // Done after the content is set so the dialog window fills the screen instead of wrapping
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void show(String url) {
        web.loadUrl(url);
        show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and any result that arrives after the callback has been
        // cleared.
        if (requestCode != FILE_CHOOSER || fileCallback == null) return;
        // parseResult gives null for a cancelled pick, and that null is still passed on so the
        // page learns nothing was chosen.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }
}
