/*
 * Entry point for one-tap login: initShanYan initializes CarrierLogin, and openLoginAuth falls
 * back to the phone login screen when CarrierLogin.preCheck() returns false. Permission results
 * are handed on to AccountAction.
 */
package com.velvonex.plugin.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.plugin.login.base.BaseActivity;
import com.velvonex.plugin.login.ui.PhoneLoginActivity;

import onekey.CarrierLogin;

public class OneKeyLoginAction {
    private static OneKeyLoginAction instance;

    public static OneKeyLoginAction getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginAction();
        }
        return instance;
    }

    public void initShanYan() {
        CarrierLogin.init();
    }

    public void openLoginAuth(Context context) {
        // Without a carrier the phone login page takes over.
        if (!CarrierLogin.preCheck()) {
            // No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity. The started
            // activity receives an empty Bundle under ACTION_PARAMS.
            Intent intent = new Intent(context, PhoneLoginActivity.class);
            intent.putExtra(BaseActivity.ACTION_PARAMS, new Bundle());
            context.startActivity(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AccountAction.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
