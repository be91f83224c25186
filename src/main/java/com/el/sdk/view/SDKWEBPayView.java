/*
 * Shows a dialog holding a WebView that loads the url field of the JSON text in data. If data is
 * not JSON or has no url, the JSONException is logged and no dialog appears.
 */
package com.el.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKWEBPayView {
    public void gotoGMStore(Activity activity, SDKpayBean payBean, String data, String ss) {
        try {
            WebView webView = new WebView(activity);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(new JSONObject(data).getString("url"));
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(webView);
            dialog.show();
        } catch (JSONException e) {
            LogUtils.log("no store page: " + data);
        }
    }
}
