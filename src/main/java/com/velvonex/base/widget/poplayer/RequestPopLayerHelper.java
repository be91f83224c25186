/*
 * Asks the backend for pop-up layers of one type and shows each returned URL in its own
 * full-screen dialog, which holds a web view with the base JavaScript bridge. The dialogs are
 * registered with PopLayerManager so they can be closed together. The optional callback reports
 * only whether the request succeeded.
 */
package com.velvonex.base.widget.poplayer;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.webview.BaseJsImpl;
import com.velvonex.base.webview.StructureWebView;
import com.velvonex.sdk.mkt.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestPopLayerHelper {

    public interface CallBack {
        void onResult(boolean isSuccess);
    }

    public void request(Context context, PopLayerType type, String extra) {
        request(context, type, extra, null);
    }

    public void request(final Context context, PopLayerType type, String extra, final CallBack callBack) {
        HttpHelperUtils.getPopLayer(type.name(), new HttpCallBack<JSONObject>() {
            @Override
            public void onFinished(ResponseResult<JSONObject> result) {
                boolean success = result.getStatusCode() == 1;
                // Only a status of 1 counts as success. Data {"list":[{"url":a},{"url":b}]} opens
                // a and then b, with b on top, and the callback gets true. A missing or empty list
                // opens nothing but still reports success.
                JSONArray list = success && result.getData() != null ? result.getData().optJSONArray("list") : null;
                for (int i = 0; list != null && i < list.length(); i++) {
                    show(context, list.optJSONObject(i).optString("url"));
                }
                if (callBack != null) {
                    callBack.onResult(success);
                }
            }
        });
    }

    private void show(Context context, String url) {
        StructureWebView webView = new StructureWebView.Builder(context)
                .setBaseJs(new BaseJsImpl(context))
                .setSpecialWebViewClient().build();
        webView.addJsInterface();
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context, R.style.jh_base_dialog_style);
        dialog.setContentView(webView);
        PopLayerManager.getInstance(context).add(dialog);
        dialog.show();
        // The size is set after show(), once the window exists, so the dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
