/*
 * Bridges the platform's Channel interface to the SollaRix SDK. init registers a single
 * GameListener, and its callbacks answer the earlier login, pay and exit calls. They do this
 * through listeners and an order id kept in fields, so each request must follow init and must set
 * its field before the SDK calls back. Each lifecycle method passes its call to the matching SDK
 * method. Role data is converted to the SDK's RoleInfo both on upload and again when the SDK
 * reports exit.
 */
package com.velvonex.mengqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sollarix.psdk.SollaRix;
import com.sollarix.psdk.GameListener;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.channel.Channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the Channel calls to the SollaRix SDK. All SDK results arrive through the one
 * GameListener registered in init, so each call stores its listener in a field until the matching
 * callback fires.
 */
public class MengquChannel extends Channel {

    /**
     * Set by exit(); the SDK's onExit answers through it.
     */
    private ExitListener mExitListener;
    private CallBackListener<LoginInfo> mLoginListener;
    private PayListener mPayListener;
    /**
     * Only the most recent pay() call's order id is kept; onPay hands it back to the game on
     * success.
     */
    private String mVelvonexOrderId;
    /**
     * Last role passed to uploadRoleInfo. onExit resubmits it with data type 4 and skips the
     * submission while it is still null.
     */
    private Role mRole;

    @Override
    public void exit(Context context, ExitListener exitListener) {
        mExitListener = exitListener;
        // The result does not come back here but through onExit in the listener registered by
        // init.
        SollaRix.getInstance().exit();
    }

    @Override
    public void init(Context context, final InitListener initListener) {
        super.init(context, initListener);
        Log.d("mengqu init");
        SollaRix.getInstance().agreedPrivacy();
        // The context must be an Activity, otherwise the cast throws a ClassCastException.
        SollaRix.getInstance().init((Activity) context, new GameListener() {
            @Override
            public void onAntiAddiction(int antiAddictionFlag) {

            }

            @Override
            public void onExit() {
                Log.d("mengqu onExit");
                // A role is known only after uploadRoleInfo has run; without one, exit goes
                // straight to the listener.
                if (mRole != null) {
                    RoleInfo roleInfo = new RoleInfo();
                    roleInfo.setServerId(mRole.getServerId());
                    roleInfo.setServerName(mRole.getServerName());
                    roleInfo.setRoleId(mRole.getRoleId());
                    roleInfo.setRoleName(mRole.getRoleName());
                    roleInfo.setRoleLevel(mRole.getRoleLevel());
                    roleInfo.setPartyName(mRole.getPartyName());
                    roleInfo.setBalance(String.valueOf(mRole.getBalance()));
                    roleInfo.setVipLevel(mRole.getVipLevel());
                    roleInfo.setRoleCTime(mRole.getRoleCreateTime());
                    // Fixed data type 4 for the exit report, outside the values 1 to 3 that
                    // uploadRoleInfo produces.
                    roleInfo.setDataType(4);
                    SollaRix.getInstance().submitRoleData(roleInfo);
                }

                // Reached whether or not role data was submitted.
                mExitListener.exitSuccess();
            }

            @Override
            public void onInit(int code) {
                Log.d("mengqu onInit, code is " + code);
                if (code == 1000) {  // 初始化成功
                    initListener.initSuccess();
                } else {
                    // The SDK code is only logged; for every failure the game receives 0 and an
                    // empty message.
                    initListener.initFail(0, "");
                }
            }

            @Override
            public void onLogin(int code, String token) {
                Log.d("mengqu onLogin, code is " + code);
                if (code == 1000) {  // 登录成功
                    try {
                        LoginInfo loginInfo = new LoginInfo();
                        // The SDK token is wrapped as the single login parameter, so token abc
                        // gives {"token":"abc"}.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", token);
                        loginInfo.setLoginParams(jsonObject);
                        mLoginListener.onSuccess(loginInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {  // 登录失败
                    // As in onInit, the SDK code is replaced by 0 and an empty message.
                    mLoginListener.onFailure(0, "");
                }
            }

            @Override
            public void onLogout() {
                Log.d("mengqu onLogout");
                // Logout results go to mLogoutListener; logout() below only asks the SDK and
                // stores no listener itself.
                mLogoutListener.onLogoutSuccess();
            }

            @Override
            public void onPay(int code, String msg) {
                Log.d("mengqu onPay, code is " + code);
                if (code == 1000) {  // 支付成功
                    // Success reports the order id saved by pay(); msg is not used in either
                    // branch.
                    mPayListener.paySuccess(mVelvonexOrderId);
                } else {
                    mPayListener.payFail();
                }
            }

            @Override
            public void onRealName(int code) {

            }
        });

    }

    @Override
    public void login(CallBackListener<LoginInfo> loginListener) {
        Log.d("mengqu login");
        // Stored before calling the SDK so onLogin has a listener when it fires.
        mLoginListener = loginListener;
        SollaRix.getInstance().login();
    }

    @Override
    public void logout() {
        Log.d("mengqu logout");
        // The outcome arrives later through onLogout in the init listener.
        SollaRix.getInstance().logout();
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        SollaRix.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        SollaRix.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Context context) {
        // The cast requires an Activity context, as in onResume.
        SollaRix.getInstance().onCreate((Activity) context);
    }

    @Override
    public void onDestroy(Context context) {
        SollaRix.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        SollaRix.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Context context) {
        SollaRix.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        SollaRix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Context context) {
        SollaRix.getInstance().onRestart();
    }

    @Override
    public void onResume(Context context) {
        SollaRix.getInstance().onResume((Activity) context);
    }

    @Override
    public void onStart(Context context) {
        SollaRix.getInstance().onStart();
    }

    @Override
    public void onStop(Context context) {
        SollaRix.getInstance().onStop();
    }

    @Override
    public void pay(Order order, PayListener payListener) {
        Log.d("mengqu pay");
        // Kept separately because the SDK's onPay only receives a code and message, not the order.
        mVelvonexOrderId = order.getVelvonexOrderId();
        mPayListener = payListener;
        Payment payment = new Payment();
        payment.setOrderId(order.getVelvonexOrderId());
        payment.setProductId(order.getProductId());
        payment.setProductPrice(order.getMoney());
        payment.setProductName(order.getProductName());
        payment.setProductDesc(order.getProductDescription());
        // The ratio comes from the channel params key rate, and optInt falls back to 10 when the
        // key is missing or not a number. For example, {"rate":100} gives 100 and {} gives 10.
        payment.setRatio(ChannelConfigUtil.getParamsConfig().optInt("rate", 10));
        SollaRix.getInstance().pay(payment);
    }

    @Override
    public void uploadRoleInfo(int dataType, Role role) {
        // Saved before conversion so a later SDK exit can resubmit this role.
        mRole = role;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServerId(role.getServerId());
        roleInfo.setServerName(role.getServerName());
        roleInfo.setRoleId(role.getRoleId());
        roleInfo.setRoleName(role.getRoleName());
        roleInfo.setRoleLevel(role.getRoleLevel());
        roleInfo.setPartyName(role.getPartyName());
        // Balance is sent as text, so 250 becomes "250".
        roleInfo.setBalance(String.valueOf(role.getBalance()));
        roleInfo.setVipLevel(role.getVipLevel());
        roleInfo.setRoleCTime(role.getRoleCreateTime());

        // 映射为渠道SDK的上报类型
        if (dataType == 1) {
            // Game types 1 and 2 are swapped and 3 is kept: 1 becomes 2, 2 becomes 1 and 3 stays
            // 3.
            roleInfo.setDataType(2);
        } else if (dataType == 2) {
            roleInfo.setDataType(1);
        } else if (dataType == 3) {
            roleInfo.setDataType(3);
        }
        // Any other dataType leaves the RoleInfo's data type unset, but the role is still
        // submitted.
        SollaRix.getInstance().submitRoleData(roleInfo);
    }
}
