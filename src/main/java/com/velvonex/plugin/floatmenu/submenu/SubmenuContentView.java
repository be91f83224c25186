package com.velvonex.plugin.floatmenu.submenu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velvonex.base.webview.BaseWebView;

public abstract class SubmenuContentView extends RelativeLayout {
    protected Context mContext;
    protected SubmenuViewModel mSubmenuViewModel;
    private BaseWebView mWebView;

    public SubmenuContentView(Context context) {
        super(context);
        mContext = context;
    }

    protected abstract BaseWebView createWebView();

    public void load(SubmenuViewModel viewModel, String url) {
        mSubmenuViewModel = viewModel;
        mWebView = createWebView();
        addView(mWebView);
        mWebView.loadUrl(url);
    }

    public BaseWebView getWebView() {
        return mWebView;
    }
}
