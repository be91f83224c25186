/*
 * Single entry point that passes each call to one of two collaborators. Account and payment calls
 * (init, login, logout, pay, role upload and exit) go to ElangManagement. The gift menus and all
 * lifecycle hooks go to SDKSCHLImpl. SDKinit stores the game's callback and the debug flag before
 * starting ElangManagement's init, so it belongs first in the call order. The object is a lazily
 * created singleton.
 */
package com.el.sdk.mainchl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.interfaces.SDKinterfaces;
import com.el.sdk.schl.ElangManagement;
import com.el.sdk.schlimpl.SDKSCHLImpl;
import com.el.sdk.utils.LogUtils;

public class SDKManagementImpl implements SDKinterfaces {
    /**
     * Public and static, so any class can read it. It stays null until SDKinit stores the game's
     * callback, and a later SDKinit replaces it.
     */
    public static SDKDockingInterface sdkCpInterface;
    private static SDKManagementImpl instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKManagementImpl getInstace() {
        if (instance == null) {
            instance = new SDKManagementImpl();
        }
        return instance;
    }

    @Override
    public void SDKexit(Activity mActivity) {
        ElangManagement.getInstace().SDKExit(mActivity);
    }

    @Override
    public void SDKgiftPackage(Activity mActivity) {
        // Opens the same showMenu as SDKturntableGift, so both gift entries show one menu.
        SDKSCHLImpl.getInstace().showMenu(mActivity);
    }

    @Override
    public void SDKinit(Activity mActivity, boolean isdebug, SDKDockingInterface sdkDockingInterface) {
        // The callback and log flag are set before ElangManagement's init starts, so anything init
        // reports or logs already sees them.
        sdkCpInterface = sdkDockingInterface;
        LogUtils.debug = isdebug;
        ElangManagement.getInstace().SDKInit(mActivity);
    }

    @Override
    public void SDKlogin(Activity mActivity) {
        ElangManagement.getInstace().SDKLogin(mActivity);
    }

    @Override
    public void SDKloguot(Activity mActivity) {
        ElangManagement.getInstace().SDKLoginout(mActivity);
    }

    @Override
    public void SDKpay(Activity mActivity, SDKpayBean sdkpayBean) {
        ElangManagement.getInstace().SDKpay(mActivity, sdkpayBean);
    }

    @Override
    public void SDKturntableGift(Activity mActivity) {
        // Same call as SDKgiftPackage.
        SDKSCHLImpl.getInstace().showMenu(mActivity);
    }

    @Override
    public void SDKupRoleInfo(Activity mActivity, SdkRoleBean sdkRoleBean) {
        ElangManagement.getInstace().SDKReleUp(mActivity, sdkRoleBean);
    }

    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        // Each lifecycle hook from here down passes its arguments to SDKSCHLImpl unchanged.
        SDKSCHLImpl.getInstace().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {
        SDKSCHLImpl.getInstace().onConfigurationChanged(mActivity, newConfig);
    }

    @Override
    public void onCreate(Activity mActivity) {
        SDKSCHLImpl.getInstace().onCreate(mActivity);
    }

    @Override
    public void onDestroy(Activity mActivity) {
        SDKSCHLImpl.getInstace().onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        SDKSCHLImpl.getInstace().onNewIntent(mActivity, intent);
    }

    @Override
    public void onPause(Activity mActivity) {
        SDKSCHLImpl.getInstace().onPause(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        SDKSCHLImpl.getInstace().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity mActivity) {
        SDKSCHLImpl.getInstace().onRestart(mActivity);
    }

    @Override
    public void onResume(Activity mActivity) {
        SDKSCHLImpl.getInstace().onResume(mActivity);
    }

    @Override
    public void onStart(Activity mActivity) {
        SDKSCHLImpl.getInstace().onStart(mActivity);
    }

    @Override
    public void onStop(Activity mActivity) {
        SDKSCHLImpl.getInstace().onStop(mActivity);
    }
}
