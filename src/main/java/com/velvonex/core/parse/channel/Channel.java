/*
 * Base for a distribution channel adapter: the game calls init first, then login, pay, role
 * upload, logout and exit, each implemented by a subclass. init stores the context and the init
 * listener for subclasses to report through, and it sets AppContext, which the helpers in this
 * code read. The activity lifecycle methods do nothing here, so a subclass overrides only the ones
 * its channel needs.
 */
package com.velvonex.core.parse.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.utils.AppContext;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.core.callback.PayListener;

public abstract class Channel {
    protected Context mContext;
    protected InitListener mInitListener;
    protected LogoutListener mLogoutListener;

    /**
     * Subclasses that override init should call super, so that the context, the listener and
     * AppContext are all set.
     */
    public void init(Context context, InitListener initListener) {
        mContext = context;
        mInitListener = initListener;
        // This must run before any helper that calls AppContext.get(), such as the preference and
        // asset readers.
        AppContext.set(context);
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    public abstract void login(CallBackListener<LoginInfo> loginListener);

    public abstract void logout();

    public abstract void pay(Order order, PayListener payListener);

    public abstract void uploadRoleInfo(int dataType, Role role);

    public abstract void exit(Context context, ExitListener exitListener);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onCreate(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onPause(Context context) {
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }
}
