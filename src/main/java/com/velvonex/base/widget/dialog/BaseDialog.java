/*
 * Dialog template: onCreate sets the layout from getContentView, then calls initVariable, initView
 * and initListener in that order. Setting the content first lets initView find its views.
 * Subclasses fill in the four steps and may use the shared context and web view fields.
 */
package com.velvonex.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.velvonex.base.webview.StructureWebView;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected StructureWebView mWebView;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initVariable();
        initView();
        initListener();
    }

    public abstract int getContentView();

    public abstract void initVariable();

    public abstract void initView();

    public abstract void initListener();
}
