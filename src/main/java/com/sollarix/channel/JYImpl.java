/*
 * Connects the SollaRix plugin layer to ElManager. The constructor forwards the host activity's
 * lifecycle events. init registers one SDKDockingInterface whose callbacks turn ElManager results
 * into SollaRix listener events or login verification. Login, logout, payment and role submission
 * each build an ElManager request from SollaRix data. Every ElManager call receives SollaRix's
 * main activity, looked up at call time rather than stored. Results only come back through the
 * callbacks registered in init, so init has to run before the other calls.
 */
package com.sollarix.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.el.sdk.bean.CpuserDao;
import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.management.ElManager;
import com.sollarix.psdk.SollaRix;
import com.sollarix.psdk.adapter.ActivityAdapter;
import com.sollarix.psdk.adapter.ChannelAdapter;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;
import com.sollarix.utils.SDKLogger;

import java.util.Objects;

/**
 * Channel adapter that passes SollaRix calls and lifecycle events to ElManager, and turns
 * ElManager callbacks into SollaRix listener events.
 */
public class JYImpl extends ChannelAdapter {
    private static final String TAG = JYImpl.class.getSimpleName();

    /**
     * Registers an ActivityAdapter with SollaRix. Each host lifecycle callback is passed to
     * ElManager with the same arguments plus the main activity, which is looked up again on every
     * event.
     */
    public JYImpl() {
        SollaRix.getInstance().setActivity(new ActivityAdapter() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ElManager.getInstance().onActivityResult(SollaRix.getInstance().getMainActivity(), requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                ElManager.getInstance().onConfigurationChanged(SollaRix.getInstance().getMainActivity(), configuration);
            }

            @Override
            public void onCreate() {
                ElManager.getInstance().onCreate(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onDestroy() {
                ElManager.getInstance().onDestroy(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onNewIntent(Intent intent) {
                ElManager.getInstance().onNewIntent(SollaRix.getInstance().getMainActivity(), intent);
            }

            @Override
            public void onPause() {
                ElManager.getInstance().onPause(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                ElManager.getInstance().onRequestPermissionsResult(SollaRix.getInstance().getMainActivity(), requestCode, permissions, grantResults);

            }

            @Override
            public void onRestart() {
                ElManager.getInstance().onRestart(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onResume() {
                ElManager.getInstance().onResume(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onStart() {
                ElManager.getInstance().onStart(SollaRix.getInstance().getMainActivity());
            }

            @Override
            public void onStop() {
                ElManager.getInstance().onStop(SollaRix.getInstance().getMainActivity());
            }
        });

    }

    @Override
    public boolean hasExitUI() {
        // Always true; exit() below leaves the whole exit flow to ElManager's SDKexit.
        return true;
    }

    @Override
    public void exit() {
        ElManager.getInstance().SDKexit(SollaRix.getInstance().getMainActivity());
    }

    @Override
    public void init() {

        ElManager.getInstance().SDKinit(SollaRix.getInstance().getMainActivity(), SDKLogger.DEBUG, new SDKDockingInterface() {
            @Override
            public void sdk_initOnSuccess(int code) {
                SDKLogger.d(TAG, "init code = " + code);
                // Reports 1000 to the SollaRix listener whatever code ElManager passed; the code
                // is only logged.
                SollaRix.getInstance().getListener().onInit(1000);
            }

            @Override
            public void sdk_loginOnSuccess(CpuserDao cpuserDao) {
                SDKLogger.d(TAG, "login user = " + cpuserDao.getUid());
                // Passes the SDK token to loginCallBack for verification instead of reporting the
                // login directly. login() hands its callback to super.login before SDKlogin
                // starts, so that step comes before any login result.
                loginCallBack.doLoginVerify(cpuserDao.getToken());
            }

            @Override
            public void sdk_loginoutOnsuccess(int code) {
                SDKLogger.d(TAG, "logout code = " + code);
                SollaRix.getInstance().getListener().onLogout();
            }

            @Override
            public void sdk_payOnsuccess(int code, String orderId, String msg) {
                SDKLogger.d(TAG, "pay code = " + code);
                // As with init, code, orderId and msg are not passed on: the listener always gets
                // 1000 and an empty message.
                SollaRix.getInstance().getListener().onPay(1000, "");
            }

            @Override
            public void sdk_releOnsuccess(int code) {
                // Role submission results are only logged, so submitExtraData never learns the
                // outcome.
                SDKLogger.d(TAG, "role code = " + code);
            }
        });
    }

    @Override
    public void login(IChannel.LoginCallBack loginCallBack) {
        // super.login runs first so the callback is handed over before ElManager can produce a
        // login result.
        super.login(loginCallBack);
        ElManager.getInstance().SDKlogin(SollaRix.getInstance().getMainActivity());
    }

    @Override
    public void logout() {
        ElManager.getInstance().SDKloguot(SollaRix.getInstance().getMainActivity());
    }

    @Override
    public void switchLogin() {
        // Only logs out; no new login is started here.
        logout();
    }

    @Override
    protected void payByChannel(RoleInfo roleInfo, Payment payment) {
        SDKpayBean sdkPayBean = new SDKpayBean();
        sdkPayBean.setServer_id(roleInfo.getServerId());
        // Integer division by 100 drops any remainder, so a price of 1999 sends "19".
        sdkPayBean.setMoney(String.valueOf(payment.getProductPrice() / 100));
        sdkPayBean.setSname(roleInfo.getServerName());
        sdkPayBean.setRole_id(roleInfo.getRoleId());
        sdkPayBean.setRole_name(roleInfo.getRoleName());
        sdkPayBean.setRole_level(String.valueOf(roleInfo.getRoleLevel()));
        sdkPayBean.setVip_level(String.valueOf(roleInfo.getVipLevel()));
        sdkPayBean.setProduct_id(payment.getProductId());
        // An empty description or the literal "0" falls back to the product name.
        if (TextUtils.isEmpty(payment.getProductDesc()) || Objects.equals("0", payment.getProductDesc())) {
            sdkPayBean.setProduct_dest(payment.getProductName());
        } else {
            sdkPayBean.setProduct_dest(payment.getProductDesc());
        }
        String pn = SollaRix.getInstance().getChannelParams().optString("productName");
        String productName = payment.getProductName();
        int productCount = 1;
        // ratio comes from the channel params as text. If it is missing or not an integer,
        // parseInt throws NumberFormatException and no payment is sent.
        int ratio = Integer.parseInt(SollaRix.getInstance().getChannelParams().optString("ratio"));
        // When the product name contains the configured name, the configured name is sent with a
        // count of whole price units times ratio: price 600 with ratio 10 gives 6 * 10 = 60.
        // Otherwise the product's own name is sent with a count of 1. An empty configured name
        // matches every product.
        if (productName.contains(pn)) {
            productCount = payment.getProductPrice() / 100 * ratio;
        } else {
            pn = payment.getProductName();
        }

        sdkPayBean.setProduct_name(pn);
        sdkPayBean.setProduct_num(String.valueOf(productCount));
        sdkPayBean.setCp_order_no(payment.getOrderId());
        // cp_ext carries the SollaRix channel id.
        sdkPayBean.setCp_ext(String.valueOf(SollaRix.getInstance().getChannelId()));
        ElManager.getInstance().SDKpay(SollaRix.getInstance().getMainActivity(), sdkPayBean);
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
        SdkRoleBean sdkRole = new SdkRoleBean();
        // Remaps dataType: 1 becomes type 2, 2 becomes type 1 and 3 stays 3. Any other value
        // leaves the type unset.
        switch (roleInfo.getDataType()) {
            case 1:
                sdkRole.setType(2);
                break;
            case 2:
                sdkRole.setType(1);
                break;
            case 3:
                sdkRole.setType(3);
                break;
            default:
                break;
        }
        sdkRole.setRole_id(roleInfo.getRoleId());
        sdkRole.setRole_level(roleInfo.getRoleLevel());
        sdkRole.setServer_id(roleInfo.getServerId());
        sdkRole.setRole_name(roleInfo.getRoleName());
        sdkRole.setSname(roleInfo.getServerName());
        sdkRole.setParty_name(roleInfo.getPartyName());
        // Power is always sent as 0.
        sdkRole.setPower(0);
        // Current time in whole seconds, narrowed to int.
        sdkRole.setLast_login_time((int) (System.currentTimeMillis() / 1000));
        sdkRole.setVip_level(roleInfo.getVipLevel());
        ElManager.getInstance().SDKupRoleInfo(SollaRix.getInstance().getMainActivity(), sdkRole);
    }

}
