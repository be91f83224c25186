/*
 * Public entry point that the game calls for login, logout, role reports and Activity lifecycle
 * events. It holds one eagerly built instance and hands each call to the shared AccountAction,
 * together with the context saved in init. init must come first, because mAccountAction stays null
 * until it runs. Until then the lifecycle methods do nothing, while login, logout,
 * setLogoutListener, reportRoleInfo and onLoginResponse would throw a NullPointerException.
 */
package com.velvonex.plugin.api;

import android.content.Context;
import android.content.Intent;

import com.velvonex.base.bean.Role;
import com.velvonex.base.statistics.EventTrackingUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.callback.InitListener;
import com.velvonex.plugin.callback.LoginListener;
import com.velvonex.plugin.callback.LogoutListener;

/**
 * API入口类
 */
public class LoginPlugin {
    private Context mContext;
    private AccountAction mAccountAction;
    /**
     * Built when the class loads; the private constructor keeps it the only instance.
     */
    private static final LoginPlugin mLoginPlugin = new LoginPlugin();

    private LoginPlugin() {
    }

    public static LoginPlugin getInstance() {
        return mLoginPlugin;
    }

    /**
     * Binds the shared AccountAction to the init context, which it also hands to AppContext.
     */
    private void initAction(Context context) {
        mAccountAction = AccountAction.getInstance();
        mAccountAction.setGameContext(context);
    }

    public void onCreate(Context context){
    }

    public void onNewIntent(Context context){
    }

    public void onRestart(Context context){
    }

    public void onStart(Context context){

    }

    /**
     * The null checks let lifecycle events arrive before init without effect.
     */
    public void onResume(Context context){
        if (mAccountAction != null){
            mAccountAction.onResume();
        }
    }

    public void onPause(Context context){
    }

    public void onStop(Context context){

    }

    public void onDestroy(Context context){
    }

    public void onConfigurationChanged(Context context){
        if (mAccountAction != null){
            mAccountAction.onConfigurationChanged(context);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        if (mAccountAction != null){
            mAccountAction.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Context activity, int requestCode, String[] reqPermissions, int[] grantResults){
        if (mAccountAction != null){
            mAccountAction.onOneKeyRequestPermissionsResult(requestCode, reqPermissions, grantResults);
        }
    }

    /**
     * 初始化聚合登录
     * @param activity Activity上下文
     * @param initListener 初始化监听
     */
    public void init(Context activity, InitListener initListener) {
        // Logs this object together with a method name taken from the current thread's stack
        // trace.
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Later account calls reuse this context, and login pages are started from it, so it must
        // be the game Activity.
        mContext = activity;
        OneKeyLoginAction.getInstance().initShanYan();
        initAction(mContext);
        // Success is reported synchronously once one-key setup and the account action are in
        // place; there is no failure path here.
        initListener.initSuccess();
        EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcInitResult(1, ""));
    }

    /**
     * 打开聚合登录页
     *
     * @param loginListener 登录监听
     */
    public void login(LoginListener loginListener) {
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Uses the context saved in init rather than one supplied by the caller.
        mAccountAction.login(mContext, loginListener);
    }

    /**
     * 设置登出监听
     *
     * @param logoutListener 登出监听
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        mAccountAction.setLogoutListener(logoutListener);
    }

    /**
     * 游戏角色信息上报
     *
     * @param dataType 上报类型
     * @param role     角色信息
     * 具体参数参照-{@link com.velvonex.base.bean.Role}
     */
    public void reportRoleInfo(int dataType, Role role) {
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        mAccountAction.reportRoleInfo(dataType, role);
    }

    public void logout(LogoutListener logoutListener){
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The listener passed here is notified directly. It does not replace the one stored by
        // setLogoutListener, which the float menu and auto-login dialog use.
        mAccountAction.logout(mContext, logoutListener);
    }


    public void onLoginResponse(String velvonexUserId, String accessToken){
        Log.d(this + ":" + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Call only after the login listener has reported success, since AccountAction merges
        // these values into the user saved at that point.
        mAccountAction.onLoginResponse(mContext, velvonexUserId, accessToken);
    }
}
