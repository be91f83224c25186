/*
 * Shows a page in a StructureWebView placed in the layout's web container; the URL is the
 * PROTOCOL_URL entry of the ACTION_PARAMS bundle in the starting intent. The back button closes
 * the screen.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.velvonex.base.webview.BaseJsImpl;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.plugin.login.base.BaseActivity;
import com.velvonex.sdk.mkt.R;

public class ProtocolActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.vx_activity_protocol;
    }

    @Override
    public void initView() {
        StructureWebView webView = new StructureWebView.Builder(this)
                .setBaseJs(new BaseJsImpl(this))
                .setSpecialWebViewClient()
                .build();
        webView.addJsInterface();
        ((FrameLayout) findViewById(R.id.vx_web)).addView(webView);
        // A starting intent without the ACTION_PARAMS bundle throws here, since getString is then
        // called on null.
        webView.loadUrl(getIntent().getBundleExtra(ACTION_PARAMS).getString("PROTOCOL_URL"));
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.vx_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes on any click; only the back button is given this listener.
        finish();
    }
}
