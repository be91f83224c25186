/*
 * Drives the account login flow. It picks a login route from stored users and preference flags,
 * runs auto or quick login over HTTP, and turns the server's status codes into register, login,
 * failure-tip and logout outcomes. One shared instance keeps the game context, the caller's
 * listeners and the users from the last login, so setGameContext and login must run before the
 * result, response and logout handlers use them. After a successful login, onLoginResponse merges
 * the server's ids into the stored user and switches on the JS bridge, login state and pop-up
 * layers, which logout later tears down. Small-game mode, read from MetaInfo on each login,
 * replaces the page-based flow with a quick account request and a narrower success check.
 */
package com.velvonex.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.User;
import com.velvonex.base.callback.UserActionListener;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.exception.VelvonexRuntimeException;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.statistics.EventTrackingUtil;
import com.velvonex.base.utils.ActionBus;
import com.velvonex.base.utils.AppContext;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.StateManager;
import com.velvonex.base.utils.ThreadPoolUtil;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.base.webview.JsImplManager;
import com.velvonex.base.widget.poplayer.PopLayerManager;
import com.velvonex.base.widget.poplayer.PopLayerType;
import com.velvonex.base.widget.poplayer.RequestPopLayerHelper;
import com.velvonex.plugin.callback.LoginListener;
import com.velvonex.plugin.callback.LogoutListener;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.login.base.BaseAction;
import com.velvonex.plugin.login.base.BaseActivity;
import com.velvonex.plugin.login.ui.AccountInfoErrorTipActivity;
import com.velvonex.plugin.login.ui.AccountLoginActivity;
import com.velvonex.plugin.login.ui.AutoLoginTipDialog;
import com.velvonex.plugin.login.ui.LoginFailTipActivity;
import com.velvonex.plugin.login.ui.LoginIndexActivity;
import com.velvonex.plugin.login.ui.PhoneLoginActivity;

/**
 * API接口实现类
 */
public class AccountAction extends BaseAction implements UserActionListener {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AccountAction instance;
    private Context mGameContext;

    private LoginListener mLoginListener;

    private LogoutListener mLogoutListener;

    /**
     * User from the last successful login result. onLoginResponse copies its authorize code,
     * password, register flag and user type onto the stored user, so it must be set first.
     */
    private User mLoginUser;

    /**
     * Stored latest user, refreshed with the server's ids in onLoginResponse; clearTempAccount
     * reads its user name.
     */
    private User mCurrentUser;

    /**
     * Read from MetaInfo.openSimpleLogin at each login() call and false until the first call.
     */
    private boolean isSmallGame = false;

    public static AccountAction getInstance() {
        if (instance == null) {
            instance = new AccountAction();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Goes to the float menu bound to the game context saved at init.
        FloatViewManager.getInstance(mGameContext).onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Context context){
        FloatViewManager.getInstance(mGameContext).onConfigurationChanged(context);
    }

    public void onOneKeyRequestPermissionsResult(int code, String [] reqPermissions, int [] grantResults){
        Log.d(this+":onRequestPermissionsResult");
        OneKeyLoginAction.getInstance().onRequestPermissionsResult(code,reqPermissions,grantResults);
    }

    public void onResume(){
        FloatViewManager.getInstance(mGameContext).onResume();
    }

    public Context getGameContext() {
        return mGameContext;
    }

    /**
     * Package-private; LoginPlugin.initAction calls it during init.
     */
    void setGameContext(Context mContext) {
        this.mGameContext = mContext;
        AppContext.set(mContext);
    }

    @Override
    public void openCoupon(){
        // Showing a coupon needs an Activity. With any other context, or none, the call does
        // nothing.
        if (!(mGameContext instanceof Activity)){
            return;
        }
        ThreadPoolUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatViewManager.getInstance(mGameContext).showCoupon();
            }
        });
    }

    void setLogoutListener(LogoutListener logoutListener) {
        this.mLogoutListener = logoutListener;
    }

    public void handlerResult(final int code, final User user) {

        // Small-game mode skips the register callbacks and both failure-tip counters.
        if (isSmallGame) {
            smallHandlerResult(code, user);
            return;
        }

        // Register callbacks fire before the login outcome. Code 9 gives onRegisterSuccess and
        // then loginSuccess, while code 11 gives only loginSuccess.
        onRegister(code);

        switch (code) {

            //登录成功
            case 6:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            case 21:
                loginSuccess(user);
                break;

            //用户名或者密码错误（登录失败）
            case 8:
                // Code 8 only counts toward the wrong-credentials tip, and the login listener gets
                // no failure call.
                whetherShowPasswordErrorTip();
                break;

            //登录失败
            case 7:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
                // Codes 7, 10, 14 and 18 have already produced onRegisterFail above. Any code in
                // no case, such as 23, does nothing here.
                whetherShowLoginFailTip();
                break;
        }
    }

    private void onRegister(int code) {
        switch (code) {
            //注册成功
            case 6:
            case 9:
            case 13:
            case 17:
                // No callback is made when no login listener is set.
                if (mLoginListener != null) {
                    mLoginListener.onRegisterSuccess();
                }
                break;
            //注册失败
            case 7:
            case 10:
            case 14:
            case 18:
                if (mLoginListener != null) {
                    mLoginListener.onRegisterFail();
                }
                break;
        }
    }

    private void loginSuccess(User user) {
        // Kept for onLoginResponse, which runs once the caller reports the server response through
        // LoginPlugin.
        mLoginUser = user;
        UserDao.getInstance().saveUser(mLoginUser);
        if (!isSmallGame) {
            // The auto-login tip dialog appears only in the full login flow; its switch-account
            // action logs out.
            showAutoLoginTip(mLoginUser);
        }
        // Both failure counters restart at zero, so the next failure counts as the first.
        SharedPreferencesHelper.save("LOGIN_FAIL_COUNT", 0);
        SharedPreferencesHelper.save("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0);
        // Only the authorize code is passed to the game; the user id and token arrive later
        // through onLoginResponse.
        mLoginListener.onLoginSuccess(mLoginUser.getAuthorizeCode());

        EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcAgentLoginResult(1));
    }

    private void smallHandlerResult(int code, User user) {
        switch (code) {
            // Only 6 and 21 count as success here. Any other code, including 9 or 11, goes to
            // onLoginFail with that code and a fixed message.
            case 6:
            case 21:
                loginSuccess(user);
                break;
            default:
                mLoginListener.onLoginFail(code, "登录失败");
                break;
        }
    }

    private void showAutoLoginTip(User user) {
        AutoLoginTipDialog dialog = new AutoLoginTipDialog(getGameContext(), user, new AutoLoginTipDialog.OnSwitchAccountListener() {
            @Override
            public void onSwitchAccount() {
                // Uses the listener set through setLogoutListener.
                logout(mGameContext, mLogoutListener);
            }
        });
        dialog.show();
    }

    private void loginActiveEvent() {
        // Records 1 until a login response has set NO_FIRST_LOGIN, and 2 afterwards.
        if (!SharedPreferencesHelper.getBoolean("NO_FIRST_LOGIN")) {
            EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcShowLogin(1));
        } else {
            EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcShowLogin(2));
        }
    }

    void login(final Context context, LoginListener loginListener) {
        if (loginListener == null) {
            throw new VelvonexRuntimeException("LoginListener不能为空");
        }

        this.mLoginListener = loginListener;

        // Read before any branch runs; only the switch-account branch below clears it.
        final boolean isSwitchAccount = SharedPreferencesHelper.getBoolean("IS_SWITCH_ACCOUNT", false);
        final User latestLoginUser = UserDao.getInstance().getLatestLoginUser(0);

        loginActiveEvent();

        // The mode is read again on every login, so handlerResult and logout follow the current
        // setting.
        isSmallGame = MetaInfo.openSimpleLogin();

        if (isSmallGame) {
            // Simple mode ignores the switch flag: with no stored user it sends a quick account
            // request, otherwise it logs in automatically.
            if (latestLoginUser == null) {
                smallGameLogin(context);
            } else {
                autoLogin(latestLoginUser);
            }
            return;
        }
        
        if (latestLoginUser == null) {
            // With no stored user, one-key login is used when the server switch allows it,
            // otherwise the login index page.
            if (SharedPreferencesHelper.getObject(ConfigInfo.SwitchInfo.class).isShowOneKeyLogin()) {
                EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcLoginChoose(1, 2, 6));
                OneKeyLoginAction.getInstance().openLoginAuth(context);
            } else {
                startActivity(new Bundle(), LoginIndexActivity.class);
            }
        } else {

            if (!isSwitchAccount) {
                // When IS_USE_XC_LOGIN is set, a stored user without an authorize code must sign
                // in on the account page. In every other case the stored code is tried through
                // autoLogin.
                if (SharedPreferencesHelper.getBoolean("IS_USE_XC_LOGIN") && latestLoginUser.getAuthorizeCode() == null) {
                    startActivity(new Bundle(), AccountLoginActivity.class);
                } else
                    autoLogin(latestLoginUser);
            } else {
                // Cleared at once, so the next login() call returns to auto login unless logout
                // sets the flag again.
                SharedPreferencesHelper.save("IS_SWITCH_ACCOUNT", false);
                boolean isAccountLoginPage = SharedPreferencesHelper.getBoolean("IS_ACCOUNT_LOGIN_PAGE", true);
                // IS_ACCOUNT_LOGIN_PAGE defaults to true, so the one-key and phone pages are
                // reached only when it was stored as false. User type 1 always gets the account
                // page.
                if (latestLoginUser.getUserType() == 1 || isAccountLoginPage) {
                    startActivity(new Bundle(), AccountLoginActivity.class);
                } else if (latestLoginUser.getUserType() == 3 &&
                        SharedPreferencesHelper.getObject(ConfigInfo.SwitchInfo.class).isShowOneKeyLogin()) {
                    // The first event argument is 2 here and 1 on the no-stored-user path.
                    EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcLoginChoose(2, 2, 6));
                    OneKeyLoginAction.getInstance().openLoginAuth(context);
                } else {
                    startActivity(new Bundle(), PhoneLoginActivity.class);
                }
            }
        }
    }

    private void smallGameLogin(Context context) {
        // The server's status code and user go straight into handlerResult, which in simple mode
        // accepts only 6 or 21.
        HttpHelperUtils.quickAccount(new HttpCallBack<User>() {
            @Override
            public void onFinished(ResponseResult<User> result) {
                handlerResult(result.getStatusCode(), result.getData());
            }
        });
    }

    /**
     * 登陆失败三次之后的提示逻辑
     **/
    private void whetherShowLoginFailTip() {
        // Counts consecutive general failures. Each one clears the wrong-credentials counter, so
        // the two kinds never add up.
        int fail_count = SharedPreferencesHelper.getInt("LOGIN_FAIL_COUNT", 0) + 1;
        SharedPreferencesHelper.save("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0);
        // The third failure in a row shows the tip and restarts the count. A stored 2 becomes 3,
        // the page opens and 0 is saved, while a stored 0 just saves 1.
        if (fail_count == 3) {
            SharedPreferencesHelper.save("LOGIN_FAIL_COUNT", 0);
            startActivity(new Bundle(), LoginFailTipActivity.class);
        } else {
            SharedPreferencesHelper.save("LOGIN_FAIL_COUNT", fail_count);
        }
    }

    /**
     * 登陆账号或密码错误之后的提示内容逻辑
     **/
    private void whetherShowPasswordErrorTip() {
        int fail_pwd_count = SharedPreferencesHelper.getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0) + 1;
        // Mirror of the general-failure counter: a wrong-credentials failure resets the other
        // count.
        SharedPreferencesHelper.save("LOGIN_FAIL_COUNT", 0);
        if (fail_pwd_count == 3) {
            SharedPreferencesHelper.save("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0);
            startActivity(new Bundle(), AccountInfoErrorTipActivity.class);
        } else {
            SharedPreferencesHelper.save("ACCOUNT_INFO_ERROR_FAIL_COUNT", fail_pwd_count);
        }
    }

    private void startActivity(Bundle params, Class activityClass) {

        Intent intent = new Intent();
        // Callers pass an empty Bundle under BaseActivity.ACTION_PARAMS.
        intent.putExtra(BaseActivity.ACTION_PARAMS, params);
        // The game context must be an Activity because of the cast below, where 0, 0 turns off the
        // transition animation.
        intent.setClass(getGameContext(), activityClass);
        getGameContext().startActivity(intent);
        ((Activity) getGameContext()).overridePendingTransition(0, 0);
    }

    void onLoginResponse(final Context context, String userId, String token) {

        // From now on loginActiveEvent records 2.
        SharedPreferencesHelper.save("NO_FIRST_LOGIN", true);

        // Relies on the stored user saved by loginSuccess and on mLoginUser; the server's user id
        // and token are merged into that stored record.
        mCurrentUser = UserDao.getInstance().getLatestLoginUser(0);
        mCurrentUser.setUserId(userId);
        mCurrentUser.setAccessToken(token);
        mCurrentUser.setAuthorizeCode(mLoginUser.getAuthorizeCode());
        mCurrentUser.setPassword(mLoginUser.getPassword());
        mCurrentUser.setRegister(mLoginUser.isRegister());
        mCurrentUser.setUserType(mLoginUser.getUserType());

        UserDao.getInstance().updateUser(mCurrentUser);

        // Runs after updateUser and reads mCurrentUser's user name.
        clearTempAccount();

        // logout later removes this subscription, sets the login state back to false and
        // interrupts the pop-up layers.
        JsImplManager.getInstance().subscribe(this);

        StateManager.getInstance().setLoginState(true);

        // The LOGIN_AFTER pop-up request waits until ACTION_POPUP is raised on the ActionBus.
        ActionBus.getInstance().add("ACTION_POPUP", new ActionBus.OnActionCallBack() {
            @Override
            public void onEvent() {
                new RequestPopLayerHelper().request(mGameContext, PopLayerType.LOGIN_AFTER, "");
            }
        });
    }

    private void clearTempAccount() {
        // On the Xingchen channel no user records are removed.
        if (ChannelConfigUtil.isXingchenChannel()) {
            return;
        }

        String tempUserName = mCurrentUser.getUserName();
        UserDao.getInstance().deleteUserWithoutId(tempUserName);
    }

    void logout(Context activity, LogoutListener logoutListener) {

        // In full mode this makes the next login() take the switch-account branch and show a login
        // page instead of logging in automatically.
        if (!isSmallGame) {
            SharedPreferencesHelper.save("IS_SWITCH_ACCOUNT", true);
            SharedPreferencesHelper.save("IS_AUTO_LOGIN", false);
        }

        JsImplManager.getInstance().unSubscribe(this);

        FloatViewManager.getInstance(activity).destroy();

        StateManager.getInstance().setLoginState(false);

        PopLayerManager.getInstance(activity).interrupt();

        // The listener is notified last, after the float menu, login state and pop-ups are torn
        // down.
        logoutListener.onLogoutSuccess();
    }

    void reportRoleInfo(int dataType, Role role) {
        // Only dataType 1 does anything here, and it shows the float menu.
        if (dataType == 1) {
            showFloat();
        }
    }

    private void showFloat() {
        // The listener is set before the menu is shown. A float-menu logout goes through logout()
        // only when a logout listener has been set.
        FloatViewManager.getInstance(mGameContext).setFloatMenuListener(new FloatViewManager.FloatMenuListener() {
            @Override
            public void onLogoutSuccess() {
                Log.d("logout by float manager");
                if (mLogoutListener != null) {
                    logout(mGameContext, mLogoutListener);
                }
            }
        });
        FloatViewManager.getInstance(mGameContext).showFloat();
    }

    private void autoLogin(final User user) {
        // Marks the session as auto login; logout sets the flag back to false in full mode.
        SharedPreferencesHelper.save("IS_AUTO_LOGIN", true);

        HttpHelperUtils.autoLogin(user.getAuthorizeCode(), new HttpCallBack<User>() {
            @Override
            public void onFinished(ResponseResult<User> result) {
                int code = result.getStatusCode();
                switch (code) {
                    case 21:
                        // The stored user object gets the new authorize code and register flag,
                        // then code 21 reaches loginSuccess in both modes.
                        user.setAuthorizeCode(result.getData().getAuthorizeCode());
                        user.setRegister(result.getData().isRegister());
                        handlerResult(code, user);
                        break;
                    default:
                        ToastUtil.getInstance(mGameContext).showLongToast(result.getMessage());
                        // In normal mode the flag is set before login() so it takes the
                        // switch-account branch and shows a login page instead of auto logging in
                        // again. Simple-login mode has no such page, so it does not log in again.
                        // The failure code is then handled with an empty User.
                        if (!isSmallGame) {
                            SharedPreferencesHelper.save("IS_SWITCH_ACCOUNT", true);
                            login(mGameContext, mLoginListener);
                        }
                        handlerResult(code, new User());
                        break;
                }
            }
        });

    }
}
