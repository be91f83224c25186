/*
 * Contract for the SDK entry point. It combines calls the game makes (init, login, logout, pay,
 * role upload, exit and two gift menus) with one hook per Activity lifecycle callback. The host
 * activity forwards those lifecycle events with itself as the argument. SDKManagementImpl is the
 * implementation.
 */
package com.el.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;

public interface SDKinterfaces {
    void SDKexit(Activity mActivity);

    void SDKgiftPackage(Activity mActivity);

    /**
     * isdebug sets LogUtils.debug in the implementation, and sdkDockingInterface becomes the
     * receiver of every later result.
     */
    void SDKinit(Activity mActivity, boolean isdebug, SDKDockingInterface sdkDockingInterface);

    void SDKlogin(Activity mActivity);

    void SDKloguot(Activity mActivity);

    void SDKpay(Activity mActivity, SDKpayBean sdkpayBean);

    void SDKturntableGift(Activity mActivity);

    void SDKupRoleInfo(Activity mActivity, SdkRoleBean sdkRoleBean);

    /**
     * Forwarding this lets SDK screens started for a result get their answer back.
     */
    void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity mActivity, Configuration newConfig);

    void onCreate(Activity mActivity);

    void onDestroy(Activity mActivity);

    void onNewIntent(Activity mActivity, Intent intent);

    void onPause(Activity mActivity);

    /**
     * Forwarding this lets permission requests made by the SDK receive the user's decision.
     */
    void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity mActivity);

    void onResume(Activity mActivity);

    void onStart(Activity mActivity);

    void onStop(Activity mActivity);
}
