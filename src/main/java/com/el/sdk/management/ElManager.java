/*
 * Gives the game one entry point for the SDK. Each login, payment, role, exit and Activity
 * lifecycle call it receives is passed unchanged to SDKManagementImpl.getInstace(), and the class
 * keeps no state beyond its own singleton reference. Only SDKinit does extra work, storing the
 * Activity in Util before forwarding, so it is the call that makes Util.getContext() usable for
 * the rest of the SDK.
 */
package com.el.sdk.management;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.interfaces.SDKinterfaces;
import com.el.sdk.mainchl.SDKManagementImpl;
import com.el.sdk.utils.Util;

/**
 * Its method set is fixed by SDKinterfaces, so a new SDK call has to be declared there and then
 * forwarded here.
 */
public class ElManager implements SDKinterfaces{
    /**
     * Assigned by the protected constructor, so constructing a subclass also replaces the stored
     * object.
     */
    public static ElManager instance;
    protected ElManager(){
        instance=this;

    }

    /**
     * The first call constructs an object, and the constructor stores it in instance, so every
     * later call returns that same object.
     */
    public static ElManager getInstance(){
        if (instance==null){
            return new ElManager();
        }
        return instance;
    }

    @Override
    public void SDKexit(Activity mActivity) {
        SDKManagementImpl.getInstace().SDKexit(mActivity);
    }

    @Override
    public void SDKgiftPackage(Activity mActivity) {
        SDKManagementImpl.getInstace().SDKgiftPackage(mActivity);
    }

    @Override
    public void SDKinit(Activity mActivity, boolean isdebug,SDKDockingInterface sdkDockingInterface) {
        // Util gets the Activity before forwarding, so any code reached from the init call can
        // already read it through Util.getContext(), as the init backend post in SDKSCHLImpl does.
        Util.setContext(mActivity);
        SDKManagementImpl.getInstace().SDKinit(mActivity,isdebug,sdkDockingInterface);
    }

    @Override
    public void SDKlogin(Activity mActivity) {

        SDKManagementImpl.getInstace().SDKlogin(mActivity);

    }

    @Override
    public void SDKloguot(Activity mActivity) {
        SDKManagementImpl.getInstace().SDKloguot(mActivity);
    }

    @Override
    public void SDKpay(Activity mActivity, SDKpayBean sdkpayBean) {
        SDKManagementImpl.getInstace().SDKpay(mActivity,sdkpayBean);
    }

    @Override
    public void SDKturntableGift(Activity mActivity) {
        SDKManagementImpl.getInstace().SDKturntableGift(mActivity);
    }

    @Override
    public void SDKupRoleInfo(Activity mActivity, SdkRoleBean sdkRoleBean) {
        SDKManagementImpl.getInstace().SDKupRoleInfo(mActivity,sdkRoleBean);

    }

    /**
     * This and the lifecycle methods below pass the Activity and arguments through as given. The
     * SDK layer only sees an event if the game calls the matching method from its own Activity
     * callback.
     */
    @Override
    public void onActivityResult(Activity mActivity, int requestCode, int resultCode, Intent data) {
        SDKManagementImpl.getInstace().onActivityResult(mActivity,requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {
        SDKManagementImpl.getInstace().onConfigurationChanged(mActivity,newConfig);
    }

    @Override
    public void onCreate(Activity mActivity) {
        SDKManagementImpl.getInstace().onCreate(mActivity);

    }

    @Override
    public void onDestroy(Activity mActivity) {
        SDKManagementImpl.getInstace().onDestroy(mActivity);
    }

    @Override
    public void onNewIntent(Activity mActivity, Intent intent) {
        SDKManagementImpl.getInstace().onNewIntent(mActivity,intent);
    }

    @Override
    public void onPause(Activity mActivity) {
        SDKManagementImpl.getInstace().onPause(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        SDKManagementImpl.getInstace().onRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
    }

    @Override
    public void onRestart(Activity mActivity) {
        SDKManagementImpl.getInstace().onRestart(mActivity);
    }

    @Override
    public void onResume(Activity mActivity) {
        SDKManagementImpl.getInstace().onResume(mActivity);
    }

    @Override
    public void onStart(Activity mActivity) {
        SDKManagementImpl.getInstace().onStart(mActivity);
    }

    @Override
    public void onStop(Activity mActivity) {
        SDKManagementImpl.getInstace().onStop(mActivity);
    }
}
