/*
 * Exposes account actions to a web page through JavascriptInterface methods and runs their UI on
 * the main thread. Deletion is a chain: a pop-layer request, then a confirmation dialog built from
 * stored tips HTML, then AccountDeleteDialog showing the deletion URL, whose dismissal logs out
 * through FloatViewManager. Logout happens either at once or after a confirmation dialog. The
 * remaining methods answer the page with JSON strings or a fixed number built from the constructor
 * arguments and stored config.
 */
package com.velvonex.plugin.floatmenu.submenu.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.PackageInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.ThreadPoolUtil;
import com.velvonex.base.webview.BaseJsImpl;
import com.velvonex.base.widget.dialog.CommonDialog;
import com.velvonex.base.widget.dialog.DialogUtils;
import com.velvonex.base.widget.poplayer.PopLayerType;
import com.velvonex.base.widget.poplayer.RequestPopLayerHelper;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.submenu.account.delete.AccountDeleteDialog;

public class AccountJsImpl extends BaseJsImpl {
    /**
     * Must not be null, since isEmpty is called on it. Its emptiness decides both
     * is_show_delete_account and whether the delete dialog opens.
     */
    private String mDeleteAccountUrl;
    /**
     * Optional; it is sent to the page as rule_url only when non-empty.
     */
    private String mVipUrl;

    public AccountJsImpl(Context context, String deleteAccountUrl, String vipUrl) {
        super(context);
        mDeleteAccountUrl = deleteAccountUrl;
        mVipUrl = vipUrl;
    }

    /**
     * JavascriptInterface calls arrive on a WebView background thread, so the dialog work is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void deleteAccount() {
        Log.d("deleteAccount was called");
        ThreadPoolUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPopLayer();
            }
        });
    }

    /**
     * The callback ignores isSuccess, so the confirmation dialog follows whether or not the
     * pop-layer request succeeded.
     */
    private void showPopLayer() {
        new RequestPopLayerHelper().request(mContext, PopLayerType.CANCELLATION, "",
                new RequestPopLayerHelper.CallBack() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        showConfirmDeleteDialog();
                    }
                });
    }

    private void showConfirmDeleteDialog() {
        ConfigInfo.DeleteTipsInfo deleteTipsInfo = SharedPreferencesHelper.getObject(ConfigInfo.DeleteTipsInfo.class);
        String deleteTipsContent = deleteTipsInfo == null ? null : deleteTipsInfo.getDeleteTipsContent();
        // With no tips info or content the deletion flow stops here and no dialog is shown.
        if (deleteTipsContent == null || deleteTipsContent.isEmpty()) {
            Log.e("deleteTipsContent error");
            return;
        }
        // The tips are rendered from HTML. The negative button does nothing, which ends the
        // deletion flow.
        DialogUtils.getInstance().showHtmlTipsDialog(mContext, "", Html.fromHtml(deleteTipsContent),
                "取消", "确定", new CommonDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // runOnUiThread needs an Activity; with any other context, confirming does
                        // nothing.
                        if (!(mContext instanceof Activity)) {
                            return;
                        }
                        Activity activity = (Activity) mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDeleteAccountDialog();
                            }
                        });
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    /**
     * The dismiss listener is attached after show and logs out on every dismissal, including
     * closing the dialog with its back button.
     */
    private void showDeleteAccountDialog() {
        if (mDeleteAccountUrl.isEmpty()) {
            Log.e("deleteAccountUrl error");
            return;
        }
        AccountDeleteDialog dialog = new AccountDeleteDialog(mContext);
        dialog.setUrl(mDeleteAccountUrl);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FloatViewManager.getInstance(mContext).onLogout();
            }
        });
    }

    /**
     * true logs out immediately; false asks for confirmation first through confirmExit.
     */
    @JavascriptInterface
    public void logout(boolean isLogoutDirect) {
        Log.d("logout was called, is logout direct: " + isLogoutDirect);
        ThreadPoolUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isLogoutDirect) {
                    FloatViewManager.getInstance(mContext).onLogout();
                } else {
                    confirmExit();
                }
            }
        });
    }

    /**
     * With an empty deletion URL and no VIP URL, the result holds only is_show_delete_account set
     * to false and xc_sdk_version.
     */
    @JavascriptInterface
    public String personPageConfigInfo() {
        Log.d("personPageConfigInfo was called");
        JsonObject info = new JsonObject();
        info.addProperty("is_show_delete_account", !mDeleteAccountUrl.isEmpty());
        info.addProperty("xc_sdk_version", PackageInfo.getSDKVersion());
        if (!TextUtils.isEmpty(mVipUrl)) {
            info.addProperty("rule_url", mVipUrl);
        }

        return info.toString();
    }

    /**
     * A constant that does not depend on any state.
     */
    @JavascriptInterface
    public int getRealNameScene() {
        Log.d("getRealNameScene was called by account");
        return 4;
    }

    /**
     * The result is a JSON string, not an object, so the page has to parse it.
     */
    @JavascriptInterface
    public String getAgreeUrl() {
        Log.d("AccountJsImpl getAgreeUrl was called");
        ConfigInfo.UrlInfo urlinfo = SharedPreferencesHelper.getObject(ConfigInfo.UrlInfo.class);
        ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(ConfigInfo.SwitchInfo.class);
        JsonObject jsonObject = new JsonObject();
        // Each URL is added only when its switch is on, and privacy is added when either the show
        // or re-show flag is set. With no stored URL or switch info the result is "{}".
        if (urlinfo != null && switchInfo != null) {
            if (switchInfo.isShowUserProtocol()) {
                jsonObject.addProperty("user_agreement_url", urlinfo.getRegisterUrl());
            }
            if (switchInfo.isShowPrivacy() || switchInfo.isReShowPrivacy()) {
                jsonObject.addProperty("privacy_agreement_url", urlinfo.getPrivacyUrl());
            }
            if (switchInfo.isShowPermissionAgreement()) {
                jsonObject.addProperty("permission_agreement_url", urlinfo.getPermissionAgreementUrl());
            }
        }
        Log.d("getAgreeUrl:" + jsonObject);
        return jsonObject.toString();
    }

    /**
     * Only the positive button logs out; cancelling leaves the account signed in.
     */
    private void confirmExit() {
        DialogUtils.getInstance().showTipsDialog(
                mContext,
                "确定退出",
                "确认退出当前账号吗？",
                "取消",
                "确定",
                new CommonDialog.OnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        FloatViewManager.getInstance(mContext).onLogout();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                }
        );
    }
}
