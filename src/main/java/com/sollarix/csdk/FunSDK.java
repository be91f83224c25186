/*
 * Holds the process-wide state of the base SDK. A lazily created singleton keeps the activity, the
 * listener, the current role and a Status that gates the other calls. init fetches remote
 * configuration through ApiClient and stores it in shared preferences and LoginController. It
 * moves to Initialized only when the response carries no errorCode. login needs Initialized or a
 * later state, logout needs Logined or later, and getUserAge answers only when Logined. exit and
 * the emulator dialog tear the state down and clear the singleton, so the next getInstance builds
 * a fresh object starting at Default.
 */
package com.sollarix.csdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.sollarix.csdk.bean.RoleBean;
import com.sollarix.csdk.contro.ApiClient;
import com.sollarix.csdk.contro.DBHelper;
import com.sollarix.csdk.contro.Floating;
import com.sollarix.csdk.contro.LoginController;
import com.sollarix.csdk.ui.FirstWebDialog;
import com.sollarix.csdk.ui.NormalDialog;
import com.sollarix.csdk.ui.ToastUtil;
import com.sollarix.psdk.task.ApiListener;
import com.sollarix.utils.ResourceHelper;
import com.sollarix.utils.SDKUtils;
import com.sollarix.utils.SignUtils;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe 基础SDK管理类
 */

public class FunSDK {
    private static volatile FunSDK mCenter;
    private Activity mActivity;
    private long lastLoginTime;
    private SDKListener mListener;
    private RoleBean roleBean;
    /**
     * The checks below compare ordinals, so declaration order is a rule. Logouted counts as past
     * Initialized and Logined, which lets login run again after logout. Reordering the constants
     * changes every guard.
     */
    public enum Status {Default, Initialized, Logined, Logouted}
    private Status status = Status.Default;

    /**
     * synchronized makes creation happen once even when threads race. The teardown paths set
     * mCenter to null, so a later call creates a new instance.
     */
    public static synchronized FunSDK getInstance() {
        if (mCenter == null) {
            mCenter = new FunSDK();
        }
        return mCenter;
    }

    public Activity getMainAct() {
        // Falls back to SDKUtils' current activity when this instance has no activity, for example
        // before init.
        return mActivity != null ? mActivity : SDKUtils.getCurActivity();
    }

    /**
     * 初始化SDK
     */
    public void init(Activity act, SDKListener listener) {
        mActivity = act;
        mListener = listener;
        DBHelper.getInstance().init(mActivity);
        ApiClient.init(act, new ApiListener() {
            @Override
            public void onFailed(int code, String msg, JSONObject retobj) {
                ToastUtil.showToast(mActivity, msg, false, true);
                mListener.onInit(1001, msg);
                ApiClient.report(act, 1, 0, msg);
            }

            @Override
            public void onResponse(JSONObject data) {
                Map<String, String> params = new ArrayMap<>();
                params.put("customerQQ", data.optString("customerQQ"));
                params.put("customerURL", data.optString("customerURL"));
                params.put("customerTEL", data.optString("customerTEL"));
                params.put("wxOfficeNo", data.optString("wxOfficeNo"));
                // aliPhoneAuthKey is saved only when the app's package signature equals this fixed
                // value; otherwise the key is left out of preferences.
                if (Objects.equals("C469544B845962C3FE042452FCF58077", SignUtils.getPackageSign(mActivity))) {
                    params.put("aliPhoneAuthKey", data.optString("aliPhoneAuthKey"));
                }
                params.put("wxAppId", data.optString("wxAppId"));
                JSONArray array = data.optJSONArray("areaCode");
                // A missing areaCode array is stored as an empty string.
                params.put("areas", array == null ? "" : array.toString());
                params.put("activeTime", data.optString("activeTime"));
                SDKUtils.saveSP(mActivity, params);
                // Each flag is on only when the server sends exactly 1; a missing field reads as
                // 0.
                LoginController.getInstance().setVisitorOn(data.optInt("tourist") == 1, data.optInt("touristAutoLogin") == 1, data.optInt("touristProtocol") == 1);
                LoginController.getInstance().setProtocolUrl(data.optString("protocolUrl"));
                LoginController.getInstance().setIdVerifyReward(data.optJSONObject("idCardCertReward"));
                // Only an empty or missing errorCode counts as success. Any other value reports
                // 1001 with the code as message and shows the blocking dialog instead of reaching
                // Initialized.
                if (TextUtils.isEmpty(data.optString("errorCode"))) {
                    status = Status.Initialized;
                    mListener.onInit(1000, "init success!");
                    ApiClient.report(act, 1, 1, "SDK初始化成功");
                } else {
                    mListener.onInit(1001, data.optString("errorCode"));
                    ApiClient.report(act, 1, 0, "模拟器环境启动");
                    emulatorTip(data.optString("popupMsg"), data.optString("customerURL"));
                }
            }
        });
    }

    private void emulatorTip(String msg, final String url) {
        // The dialog can neither be cancelled nor dismissed, so the user must press one of its two
        // buttons.
        NormalDialog dialog = new NormalDialog(mActivity, msg, ResourceHelper.getStringById(mActivity, "ffunc_exit_yes"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tears the SDK down: clears the listener and the singleton so getInstance starts
                // over, then finishes the host activity.
                DBHelper.getInstance().destroy();
                FunSDK.this.mListener = null;
                FunSDK.mCenter = null;
                mActivity.finish();
            }
        }, ResourceHelper.getStringById(mActivity, "ffunc_not_bind"), v -> Floating.getInstance().getContactDialog().show(url));
        dialog.setCancelable(false);
        dialog.setCanDismiss(false);
        dialog.show();
    }

    public void login() {
        // Login needs Initialized, Logined or Logouted; Default fails with 1001.
        if (status.ordinal() < Status.Initialized.ordinal()) {
            if (mListener != null) mListener.onLogin(1001, "not init success!");
            return;
        }
        // lastLoginTime is in seconds and starts at 0, so the first call passes. Any call within 3
        // seconds of an accepted one is rejected.
        if (System.currentTimeMillis() / 1000 - lastLoginTime < 3) {
            if (mListener != null) mListener.onLogin(1001, "frequently call login!");
            return;
        }
        // A repeated login while Logined removes the floating view first.
        if (status.ordinal() == Status.Logined.ordinal()) Floating.getInstance().destroyFloat();
        lastLoginTime = System.currentTimeMillis() / 1000;
        // getRoleBean returns null from here until setRoleBean is called again.
        roleBean = null;
        ApiClient.report(mActivity, 2, 1, "success");
        LoginController.getInstance().login(mActivity);
    }

    public RoleBean getRoleBean() {
        return roleBean;
    }

    public void setRoleBean(RoleBean rb) {
        // rb must be non-null. dataType 1 and 2 both mark a role as created in preferences. Only 2
        // also refreshes the red point and may show the popup. Other types only store the bean.
        roleBean = rb;
        if (rb.getDataType() == 1) {
            SDKUtils.saveSP(getMainAct(), "isCreatedRole", true);
        } else if (rb.getDataType() == 2) {
            SDKUtils.saveSP(getMainAct(), "isCreatedRole", true);
            Floating.getInstance().hasRedPoint(getMainAct());
            if (!TextUtils.isEmpty(LoginController.getInstance().getPopup())) {
                // show the popup after a 3 second delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new FirstWebDialog(getMainAct()).show();
                    }
                }, 3000);
            }
        }
    }

    public SDKListener getListener() {
        return mListener;
    }

    public void logout() {
        // No-op unless the status ordinal is Logined or later. Logouted also passes, so a second
        // logout repeats the teardown and the callback.
        if (status.ordinal() < Status.Logined.ordinal()) return;
        LoginController.getInstance().destroy();
        Floating.getInstance().destroyFloat();
        status = Status.Logouted;
        if (mListener != null) mListener.onLogout();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Floating.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public int getUserAge() {
        // Returns 0 in every state but Logined.
        return status.ordinal() != Status.Logined.ordinal() ? 0 : LoginController.getInstance().getCurrUser().getAge();
    }

    public void exit() {
        if (mActivity == null) return;
        // The first button gets no listener; only the confirm button runs the teardown.
        new NormalDialog(mActivity, ResourceHelper.getStringById(mActivity, "ffunc_exit_tips"), ResourceHelper.getStringById(mActivity, "ffunc_exit_no"), null,
                ResourceHelper.getStringById(mActivity, "ffunc_exit_yes"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the emulator dialog, this does not finish the activity. It notifies the
                // listener through onExit before dropping both the listener and the singleton.
                LoginController.getInstance().destroy();
                Floating.getInstance().destroyFloat();
                DBHelper.getInstance().destroy();
                if (mListener != null) mListener.onExit();
                FunSDK.this.mListener = null;
                FunSDK.mCenter = null;
            }
        }).show();
    }

}
