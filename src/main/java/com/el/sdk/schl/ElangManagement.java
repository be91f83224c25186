/*
 * Sends the game's role reports and payment requests to the backend before handing them to the
 * channel layer in SDKSCHLImpl, and forwards init, login, logout and exit there directly. Role and
 * payment requests read the session token that SDKSCHLImpl's channel login saved under the "user"
 * preferences. They add the bean's fields to a TreeMap and post it on a new thread. The reply
 * decides what happens next: role data always reaches SDKSCHLImpl, while a payment goes on to the
 * channel only when the backend accepts it. Payment failures are reported through
 * SDKManagementImpl.sdkCpInterface.
 */
package com.el.sdk.schl;

import android.app.Activity;
import android.content.Context;

import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.constant.Constants;
import com.el.sdk.mainchl.SDKManagementImpl;
import com.el.sdk.schlimpl.SDKSCHLImpl;
import com.el.sdk.utils.LogUtils;
import com.el.sdk.utils.NetworkUtil;
import com.el.sdk.utils.SharedPreferencesUtils;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ElangManagement {
    public static ElangManagement instance;
    private static Context mCx;

    public ElangManagement() {

    }

    /**
     * The constructor does not assign instance, so while it stays null each call returns a new
     * object. State is still shared across calls because mCx is static and SDKSCHLImpl keeps its
     * own singleton.
     */
    public static ElangManagement getInstace() {
        if (instance == null) {
            return new ElangManagement();
        }
        return instance;
    }



    /**
     * 退出接口
     *
     * @param mActivity
     */

    public void SDKExit(Activity mActivity) {
        SDKSCHLImpl.getInstace().SDKexit(mActivity);
    }

    /**
     * 初始化接口
     *
     * @param mActivity
     */
    public void SDKInit(Activity mActivity) {
        mCx = mActivity;
        SDKSCHLImpl.getInstace().SDKinit(mActivity, 0);

    }

    /**
     * 登录接口
     *
     * @param mActivity
     */
    public void SDKLogin(Activity mActivity) {
        SDKSCHLImpl.getInstace().SDKlogin(mActivity);
    }

    public void SDKLoginout(Activity mActivity) {
        SDKSCHLImpl.getInstace().SDKloguot(mActivity);
    }


    /**
     * 角色信息上报
     *
     * @param mActivity
     */

    public void SDKReleUp(Activity mActivity, SdkRoleBean roleBean) {

        // This is the token channelLogin stored from the backend. Before a login has succeeded,
        // the request carries whatever getString gives for a missing key.
        String token = SharedPreferencesUtils.getString(mActivity, "user", "token");
        // A TreeMap iterates its keys alphabetically, so, for example, last_login_time comes
        // before party_name. It is final so the worker Runnable can capture it.
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("token", token);
        map.put("vip_level", roleBean.getVip_level());
        map.put("role_id", roleBean.getRole_id());
        map.put("role_level", roleBean.getRole_level());
        map.put("role_name", roleBean.getRole_name());
        map.put("server_id", roleBean.getServer_id());
        map.put("sname", roleBean.getSname());
        map.put("power", roleBean.getPower());
        map.put("type", roleBean.getType());
        map.put("party_name", roleBean.getParty_name());
        map.put("last_login_time", roleBean.getLast_login_time());


        // The post runs on a new thread because Android rejects network calls on the main thread.
        // The SDKSCHLImpl call and the log after it therefore run on this worker thread too.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = NetworkUtil.doPost(Constants.SDK_RELE, map, mActivity);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status 1 passes type 1 and anything else, a reply that is not JSON or has no
                    // status included, passes type 0. In every case SDKupRoleInfo runs, so the role
                    // is stored for later payments even if the server rejects it.
                    if (jsonObject.getInt("status") == 1) {
                        SDKSCHLImpl.getInstace().SDKupRoleInfo(mActivity, roleBean, 1);

                    } else {
                        SDKSCHLImpl.getInstace().SDKupRoleInfo(mActivity, roleBean, 0);

                    }
                } catch (JSONException e) {
                    SDKSCHLImpl.getInstace().SDKupRoleInfo(mActivity, roleBean, 0);
                }
                LogUtils.log(s);
            }
        }).start();
    }

    /**
     * 支付接口
     */

    public void SDKpay(Activity activity, SDKpayBean paybean) {
        // Uses the same token source as SDKReleUp. The payment request adds order and product
        // fields and always sends is_h5_pay as true.
        String token = SharedPreferencesUtils.getString(activity, "user", "token");
        final TreeMap<String, Object> map = new TreeMap<>();
        map.put("token", token);
        map.put("vip_level", paybean.getVip_level());
        map.put("role_id", paybean.getRole_id());
        map.put("role_level", paybean.getRole_level());
        map.put("role_name", paybean.getRole_name());
        map.put("server_id", paybean.getServer_id());
        map.put("sname", paybean.getSname());
        map.put("cp_ext", paybean.getCp_ext());
        map.put("cp_order_no", paybean.getCp_order_no());
        map.put("product_id", paybean.getProduct_id());
        map.put("product_num", paybean.getProduct_num());
        map.put("product_name", paybean.getProduct_name());
        map.put("product_dest", paybean.getProduct_dest());
        map.put("is_h5_pay", true);
        map.put("money", paybean.getMoney());

        // Each failure path calls sdk_payOnsuccess(0, "", "") from this worker thread, so the
        // game's payment callback can run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String s = NetworkUtil.doPost(Constants.SDK_PAY, map, activity);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status 0, like a reply that is not JSON or lacks a field, reports a failed
                    // payment (0 with empty strings). Any other status hands the reply's data
                    // string to the channel payment on the UI thread, with an empty last argument.
                    if (jsonObject.getInt("status") == 0) {
                        SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(0, "", "");
                    } else {
                        // The channel payment is started on the UI thread because
                        // SDKSCHLImpl.SDKpay can open SDKWEBPayView or the channel's pay screen.
                        // The jsonObject parsed on the worker thread is read again there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The data field is passed as a raw string, and
                                    // SDKSCHLImpl.SDKpay parses it again to read
                                    // channel_pay_switch. If the field is missing, failure is
                                    // reported here instead.
                                    SDKSCHLImpl.getInstace().SDKpay(activity, paybean, jsonObject.getString("data"), "");
                                } catch (JSONException e) {
                                    SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(0, "", "");
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    SDKManagementImpl.sdkCpInterface.sdk_payOnsuccess(0, "", "");
                }
                LogUtils.log(s);
            }
        }).start();


    }

}
