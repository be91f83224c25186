/*
 * Account submenu page: builds a full-size StructureWebView whose script bridge is an
 * AccountJsImpl, given the delete-account URL from stored config and the view model's VIP URL.
 */
package com.velvonex.plugin.floatmenu.submenu.account;

import android.content.Context;
import android.widget.RelativeLayout;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BaseWebView;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.plugin.floatmenu.submenu.SubmenuContentView;

public class SubmenuAccountView extends SubmenuContentView {

    public SubmenuAccountView(Context context) {
        super(context);
    }

    @Override
    protected BaseWebView createWebView() {
        String deleteAccountUrl = SharedPreferencesHelper.getObject(ConfigInfo.UrlInfo.class).getDeleteAccountUrl();
        // mSubmenuViewModel is set by load just before it calls this method, so calling it any
        // other way would meet a null view model.
        StructureWebView webView = new StructureWebView.Builder(mContext)
                .setBaseJs(new AccountJsImpl(mContext, deleteAccountUrl, mSubmenuViewModel.getVipUrl()))
                .setSpecialWebViewClient().build();
        webView.addJsInterface();
        // Fills the RelativeLayout that load adds it to.
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return webView;
    }
}
