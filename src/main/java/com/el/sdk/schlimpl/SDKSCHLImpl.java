/*
 * Connects the game's SDK calls to the quicksdk channel library and the backend. SDKinit first
 * registers the channel callbacks in quickNotifier and then starts the channel SDK on the UI
 * thread. From then on, init, login, logout, account-switch, payment and exit results arrive
 * through those callbacks. The callbacks post to the backend where needed and report to the game
 * through SDKManagementImpl.sdkCpInterface. SDKupRoleInfo stores the role in quickBean, which
 * SDKpay needs before it builds a channel order.
 */
package com.el.sdk.schlimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.el.sdk.bean.CpuserDao;
import com.el.sdk.bean.SDKInitDao;
import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.constant.Constants;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.mainchl.SDKManagementImpl;
import com.el.sdk.utils.LogUtils;
import com.el.sdk.utils.NetworkUtil;
import com.el.sdk.utils.SharedPreferencesUtils;
import com.el.sdk.utils.Util;
import com.el.sdk.view.SDKWEBPayView;
import com.google.gson.Gson;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Date;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKSCHLImpl {
    public static SDKDockingInterface sdkCpInterface;
    /**
     * These are the product key and code handed to Sdk init in SDKinit.
     */
    private static String ProductKey = "YOUR_PRODUCT_KEY";
    private static String ProductCode = "YOUR_PRODUCT_CODE";
    public static SDKSCHLImpl instance;
    /**
     * Holds the last Activity passed to SDKinit, SDKlogin, SDKloguot, SDKpay or SDKupRoleInfo.
     * channelLogin posts and writes preferences with it, and the init callback writes preferences
     * with it, so SDKinit has to run before those callbacks fire.
     */
    private Activity mActivity;
    /**
     * Holds the role from the latest SDKupRoleInfo and is null until then. SDKpay takes its role
     * data from here, not from the payment bean.
     */
    private SdkRoleBean quickBean;

    protected SDKSCHLImpl() {
        instance = this;
    }



    /**
     * 游戏渠道登录
     */

    private void channelLogin(String uid, String token) {

        // Exchanges the channel UID and token for a backend session on a worker thread. On status
        // 1 the game receives a CpuserDao. Any other status, or a malformed reply, reports nothing
        // to the game, so the login never completes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final TreeMap<String, Object> map = new TreeMap<>();
                map.put("cuid", uid);
                map.put("token", token);
                map.put("customchl", Extend.getInstance().getExtrasConfig("customchl"));
                String s = NetworkUtil.doPost(Constants.SDK_CHANNELLOGIN, map, mActivity);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 1) {
                        // The data field is read as a string and parsed again. It must hold token,
                        // uid and uname, or the login ends here like a refused one.
                        JSONObject data = new JSONObject(jsonObject.getString("data"));

                        // The token is stored before the game's callback, so role reports and
                        // payments sent right after login already carry it.
                        SharedPreferencesUtils.setString(mActivity, "user", "token", data.getString("token"));
                        CpuserDao cpuserDao = new CpuserDao();
                        cpuserDao.setUid(data.getString("uid"));
                        cpuserDao.setUname(data.getString("uname"));
                        cpuserDao.setToken(data.getString("token"));
                        SDKManagementImpl.sdkCpInterface.sdk_loginOnSuccess(cpuserDao);

                    }
                } catch (JSONException e) {
                    LogUtils.log("channel login failed: " + e);
                }
            }
        }).start();
    }



    /**
     * The constructor stores the object in instance, so the first call fixes the object that all
     * later calls share.
     */
    public static SDKSCHLImpl getInstace() {
        if (instance == null) {
            return new SDKSCHLImpl();
        }
        return instance;
    }

    /**
     * Runs from SDKinit before Sdk init is posted, so every listener is registered before the
     * channel can report a result.
     */
    private void quickNotifier() {
        // app_key is read once here from Util.getMetadata with the key e_sdk_app_key and captured
        // for the backend init post.
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_key", Util.getMetadata(mActivity, "e_sdk_app_key"));
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // Channel init success only starts the backend init. The game gets 0 only when the
                // backend answers with status 1; every other outcome, including the channel's own
                // onFailed, reports 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The post uses Util.getContext(), which ElManager.SDKinit sets, while the
                        // preference write below uses mActivity.
                        String s = NetworkUtil.doPost(Constants.SDK_INIT, map, Util.getContext());

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 1) {
                                SDKInitDao sdkInitDao = new Gson().fromJson(s, SDKInitDao.class);
                                SharedPreferencesUtils.setString(mActivity, "user", "indulge_switch", "0");
                                SDKManagementImpl.sdkCpInterface.sdk_initOnSuccess(0);

                            } else {
                                SDKManagementImpl.sdkCpInterface.sdk_initOnSuccess(1);

                            }
                        } catch (Exception e) {
                            SDKManagementImpl.sdkCpInterface.sdk_initOnSuccess(1);
                        }
                    }
                }).start();


            }

            @Override
            public void onFailed(String code, String msg) {
                SDKManagementImpl.sdkCpInterface.sdk_initOnSuccess(1);
            }
        });

        // 登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            // Channel login failure and cancel are not passed to the game; only success goes on to
            // channelLogin.
            @Override
            public void onFailed(String code, final String msg) {

            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                channelLogin(userInfo.getUID(),userInfo.getToken());
            }

            @Override
            public void onCancel() {

            }
        });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                LogUtils.log("\u6ce8\u9500\u6210\u529f");
                SDKManagementImpl.sdkCpInterface.sdk_loginoutOnsuccess(0);

            }

            @Override
            public void onFailed(String code, String msg) {

                LogUtils.log("\u6ce8\u9500\u5931\u8d25");
            }


        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {

                // An account switch reaches the game as a logout with code 0. The new UserInfo is
                // not passed on, and no channelLogin is started here.
                SDKManagementImpl.sdkCpInterface.sdk_loginoutOnsuccess(0);
            }

            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onCancel() {

            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Success reports 1 with the channel's order ID, while cpOrderID and extras are
                // only logged. A cancelled payment reports nothing to the game.
                SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(1, sdkOrderID, "");

                LogUtils.log("\u652f\u4ed8\u6210\u529f\uff1a" + sdkOrderID + "----" + cpOrderID + "---" + extrasParams);
            }

            @Override
            public void onFailed(String orderID, String code, String msg) {
                LogUtils.log("\u652f\u4ed8\u5931\u8d25\uff1a" + code + "----" + orderID + "---" + msg);
                SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(0, "", "");
            }

            @Override
            public void onCancel(String orderID) {

            }
        });


        // Exit success ends the process. This is how the game closes when SDKexit leaves the exit
        // to the channel's own dialog.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // App结束
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });


    }

    private void toast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Runs on the UI thread because either branch may show a dialog. If the channel shows its own
     * exit dialog, the exit is left to the channel and its ExitNotifier. Otherwise a local
     * confirmation dialog opens: confirm calls the channel exit and then System.exit(0), and
     * cancel only closes the dialog.
     */
    public void SDKexit(final Activity mActivity) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(mActivity);
                } else {
                    new AlertDialog.Builder(mActivity).setTitle("\u9000\u51fa").setMessage("\u662f\u5426\u9000\u51fa\u6e38\u620f?")
                            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(mActivity);
                                    System.exit(0);
                                }
                            }).setNegativeButton("\u53d6\u6d88", null).show();
                }
            }
        });

        LogUtils.log("tyucgy");

    }

    /**
     * quickNotifier runs first, on the caller's thread, so all channel callbacks exist before Sdk
     * init is posted to the UI thread.
     */
    public void SDKinit(final Activity activity, int flag) {
        mActivity = activity;
        quickNotifier();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().init(activity, ProductCode, ProductKey);

            }
        });
    }

    public void SDKlogin(final Activity mActivity) {
        this.mActivity = mActivity;
        LogUtils.log("\u767b\u5f55");
        // The channel login screen is started on the UI thread, and its result comes back through
        // the LoginNotifier set in quickNotifier.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(mActivity);

            }
        });
    }

    public void SDKloguot(final Activity mActivity) {
        this.mActivity = mActivity;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(mActivity);
            }
        });
    }

    /**
     * ElangManagement.SDKpay calls this on the UI thread with the data string from the backend's
     * order reply. If no role has been reported, it returns without any callback to the game. A
     * channel_pay_switch of 1 sends the order to SDKWEBPayView with datastr and ss. Any other
     * value builds a channel order from quickBean and paybean. A datastr that is not JSON or lacks
     * channel_pay_switch reports payment failure 0.
     */
    public void SDKpay(final Activity mActivity, SDKpayBean paybean,String datastr,String ss) {

        this.mActivity=mActivity;
        if (quickBean==null){
            LogUtils.log("\u8bf7\u5148\u89d2\u8272\u4e0a\u62a5\uff01");
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject(datastr);
            if (jsonObject.getInt("channel_pay_switch")==1){
               new SDKWEBPayView().gotoGMStore(mActivity,paybean,datastr,ss);

            }else {
                final GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(quickBean.getServer_id());
                gameRoleInfo.setServerName(quickBean.getSname());
                gameRoleInfo.setGameRoleName(quickBean.getRole_name());
                gameRoleInfo.setGameRoleID(quickBean.getRole_id());
                gameRoleInfo.setRoleCreateTime(new Date().getTime() + "");//角色创建时间
                gameRoleInfo.setGameUserLevel(quickBean.getRole_level() + "");
                gameRoleInfo.setVipLevel(quickBean.getVip_level() + "");//Vip等级
                gameRoleInfo.setGameBalance("0");//用户游戏币余额
                gameRoleInfo.setPartyName(quickBean.getParty_name());//工会、帮派
                // 创建订单对象
                final OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(paybean.getCp_order_no());//订单号
                orderInfo.setGoodsName(paybean.getProduct_name());//道具名称
                orderInfo.setCount(Integer.valueOf(paybean.getProduct_num()));//购买数量
                orderInfo.setAmount(Double.valueOf(paybean.getMoney()));//金额

                // Only a product_id of exactly "0" becomes "q_0"; any other id, for example
                // "1001", is used as it is.
                if (TextUtils.equals(paybean.getProduct_id(),"0")){
                    orderInfo.setGoodsID("q_"+paybean.getProduct_id());
                }else {
                    orderInfo.setGoodsID(paybean.getProduct_id());//道具ID

                }

                orderInfo.setGoodsDesc(paybean.getProduct_dest());//道具详情
                orderInfo.setPrice(Double.valueOf(paybean.getMoney()));
                orderInfo.setExtrasParams(paybean.getCp_ext());//订单透传参数
                // runOnUiThread runs the payment at once when the caller is already on the UI
                // thread, as it is when called from ElangManagement, and posts it otherwise.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Payment.getInstance().pay(mActivity, orderInfo, gameRoleInfo);
                    }
                });
            }
        } catch (JSONException e) {
            SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(0, "", "");
        }


    }

    /**
     * Stores the role as quickBean first, which is what allows SDKpay to proceed, then sends a
     * role record to the channel. Server, name, id, levels, party name, power and profession come
     * from the bean. Balance, party ids, party role, gender and friend list are fixed values, and
     * the creation time is the current time. The game is told 0 at once, before the UI-thread
     * submission runs.
     */
    public void SDKupRoleInfo(final Activity mActivity, final SdkRoleBean sdkRoleBean,int type) {
        this.mActivity=mActivity;
        quickBean = sdkRoleBean;
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(sdkRoleBean.getServer_id());
        gameRoleInfo.setServerName(sdkRoleBean.getSname());
        gameRoleInfo.setGameRoleName(sdkRoleBean.getRole_name());
        gameRoleInfo.setGameRoleID(sdkRoleBean.getRole_id());
        gameRoleInfo.setGameBalance("5000");
        gameRoleInfo.setVipLevel(sdkRoleBean.getVip_level() + "");
        gameRoleInfo.setGameUserLevel(sdkRoleBean.getRole_level() + "");
        gameRoleInfo.setPartyName(sdkRoleBean.getParty_name());
        gameRoleInfo.setRoleCreateTime(new Date().getTime() + "");
        gameRoleInfo.setPartyId("11");
        gameRoleInfo.setGameRoleGender("\u7537");//性别
        gameRoleInfo.setGameRolePower(sdkRoleBean.getPower() + "");//战力
        gameRoleInfo.setPartyRoleId("11");//帮派角色ID
        gameRoleInfo.setPartyRoleName("\u5e2e\u4e3b");//帮派职位名称
        gameRoleInfo.setProfessionId(sdkRoleBean.getProfessionId() + "");//职业ID
        gameRoleInfo.setProfession(sdkRoleBean.getProfession() + "");//职业名称
        gameRoleInfo.setFriendlist("\u65e0");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only type 2 sets the creation flag; for example, type 1 or 3 takes the other
                // branch.
                if (sdkRoleBean.getType() == 2) {
                    //创建角色时调用
                    User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, true);
                } else {
                    //角色登录时调用
                    User.getInstance().setGameRoleInfo(mActivity, gameRoleInfo, false);
                }
            }
        });
        SDKManagementImpl.sdkCpInterface.sdk_releOnsuccess(0);
    }

    /**
     * Each lifecycle method forwards to the channel Sdk, while onConfigurationChanged and
     * onRequestPermissionsResult do nothing.
     */
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }


    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {
    }

    public void onCreate(Activity mActivity) {
        Sdk.getInstance().onCreate(mActivity);
    }

    public void onDestroy(Activity mActivity) {
        Sdk.getInstance().onDestroy(mActivity);
    }

    public void onNewIntent(Activity mActivity, Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onPause(Activity mActivity) {
        Sdk.getInstance().onPause(mActivity);
    }

    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
    }


    public void onRestart(Activity mActivity) {
        Sdk.getInstance().onRestart(mActivity);
    }

    public void onResume(Activity mActivity) {
        Sdk.getInstance().onResume(mActivity);
    }

    public void onStart(Activity mActivity) {
        Sdk.getInstance().onStart(mActivity);
    }

    public void onStop(Activity mActivity) {
        Sdk.getInstance().onStop(mActivity);
    }




    public void showMenu(Activity mActivity) {
    }

}
