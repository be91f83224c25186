/*
 * Builds the full-size web view for the work-order submenu. It makes a StructureWebView with a
 * CustomerJsImpl script bridge, which gets the view model's red-packet flag, plus the special web
 * view client. It then registers the JS interface and sizes the view to fill its parent.
 */
package com.velvonex.plugin.floatmenu.submenu.workorder;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velvonex.base.webview.BaseWebView;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.plugin.floatmenu.submenu.SubmenuContentView;
import com.velvonex.plugin.floatmenu.submenu.customer.CustomerJsImpl;

public class SubmenuWorkOrderView extends SubmenuContentView {
    public SubmenuWorkOrderView(Context context) {
        super(context);
    }


    @Override
    protected BaseWebView createWebView() {
        // Both dimensions are MATCH_PARENT, so the page fills the whole RelativeLayout area of the
        // submenu.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        StructureWebView webView = new StructureWebView.Builder(mContext)
                .setBaseJs(new CustomerJsImpl(mContext, mSubmenuViewModel.getHasRedPacket()))
                .setSpecialWebViewClient().build();
        webView.addJsInterface();
        webView.setLayoutParams(layoutParams);
        return webView;
    }
}
