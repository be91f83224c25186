/*
 * Holds the account flows that the login screens share: password login, quick-game account
 * creation, and navigation among the login, register, phone-login, quick-account and protocol
 * screens. The login and direct quick-account calls show the loading dialog and hide it in their
 * callbacks. They report each outcome to the shared AccountAction through handlerResult, passing
 * an empty User on failure. Switch settings come from SharedPreferencesHelper, and every jump
 * except the protocol page closes the current screen.
 */
package com.velvonex.plugin.login.base;

import android.os.Bundle;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.statistics.EventTrackingUtil;
import com.velvonex.base.utils.DeviceInfo;
import com.velvonex.base.utils.LimitFastCallUtil;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.plugin.api.AccountAction;
import com.velvonex.plugin.api.OneKeyLoginAction;
import com.velvonex.plugin.login.ui.AccountLoginActivity;
import com.velvonex.plugin.login.ui.AccountRegisterActivity;
import com.velvonex.plugin.login.ui.PhoneLoginActivity;
import com.velvonex.plugin.login.ui.ProtocolActivity;
import com.velvonex.plugin.login.ui.QuickAccountActivity;

public abstract class BaseAccountActivity extends BaseActivity {

    /**
     * Last step of a successful quick game. It asks AccountAction to save the new account's
     * details as an image, then on either callback reports the status and user and closes the
     * screen. Only the granted path shows the saved-to-gallery toast first.
     */
    private void finishQuickGame(final int statusCode, final User user) {
        action.saveQuickAccountImage(BaseAccountActivity.this, user, new BaseActionListener() {
            @Override
            public void onGranted() {
                showToast("账号密码已保存在手机图库中");
                action.handlerResult(statusCode, user);
                finish();
            }

            @Override
            public void onDenied() {
                action.handlerResult(statusCode, user);
                finish();
            }
        });
    }


    /**
     * Used when the switch asks the player to confirm a generated account. Status 0 only shows the
     * server message; any other status opens QuickAccountActivity with the returned user and
     * closes this screen.
     */
    private void generateAccount() {
        HttpHelperUtils.generateAccount(new HttpCallBack<User>() {
            @Override
            public void onFinished(ResponseResult<User> result) {
                if (result.getStatusCode() == 0) {
                    ToastUtil.getInstance(BaseAccountActivity.this).showShortToast(result.getMessage());
                } else {
                    jumpToQuickAccountActivity(result.getData());
                }
            }
        });

    }

    /**
     * Logs in with the given user's type, name, phone and password. Status 11 is success, and the
     * returned data is kept as the authorize code.
     */
    protected void accountLogin(final User user) {
        showMyDialog();
        HttpHelperUtils.accountLogin(user.getUserType(), user.getUserName(), user.getPhoneNumber(),
                user.getPassword(), new HttpCallBack<String>() {

                    @Override
                    public void onFinished(ResponseResult<String> result) {
                        hideMyDialog();
                        int statusCode = result.getStatusCode();
                        // On success the user is marked as not newly registered and reported, and
                        // IS_ACCOUNT_LOGIN_PAGE is stored as true before the screen closes.
                        if (statusCode == 11) {
                            user.setAuthorizeCode(result.getData());
                            user.setRegister(false);
                            action.handlerResult(statusCode, user);
                            SharedPreferencesHelper.save("IS_ACCOUNT_LOGIN_PAGE", true);
                            finish();
                        } else {
                            showToast(result.getMessage());
                            // A response code of 408 replaces the reported status with 8. For
                            // example, status 3 with response 408 reaches handlerResult as 8.
                            if (result.getResponseCode() == 408) {
                                statusCode = 8;
                            }
                            // Only reads the stored failure count, which defaults to 0. At exactly
                            // 2 the screen closes, and it does so before the failure is reported;
                            // any other count keeps it open.
                            int count = SharedPreferencesHelper.getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0);
                            if (count == 2) {
                                finish();
                            }
                            action.handlerResult(statusCode, new User());
                        }
                    }
                });
    }

    /**
     * Reopens the one-key login on the game context, then closes this screen.
     */
    protected void backToOneKeyLogin() {
        OneKeyLoginAction.getInstance().openLoginAuth(AccountAction.getInstance().getGameContext());
        finish();
    }

    /**
     * Chooses between two configured register ways: the normal one when the emulator check returns
     * "0", and the emulator one for any other value.
     */
    protected int getRegisterWay() {
        ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(ConfigInfo.SwitchInfo.class);
        //是否是模拟器 0：不是；1：是
        if ("0".equals(DeviceInfo.checkIsEmulator())) {
            return switchInfo.getRegisterWay();
        }
        return switchInfo.getEmulatorRegisterWay();
    }

    /**
     * Like the other jump methods, this passes true so the current screen closes after the target
     * starts.
     */
    protected void jumpToAccountLoginActivity() {
        startActivity(true, new Bundle(), AccountLoginActivity.class);
    }

    protected void jumpToAccountRegisterActivity() {
        startActivity(true, new Bundle(), AccountRegisterActivity.class);
    }

    protected void jumpToPhoneLoginActivity() {
        startActivity(true, new Bundle(), PhoneLoginActivity.class);
    }

    /**
     * The user travels as a Serializable under "USER", inside the bundle that startActivity nests
     * under ACTION_PARAMS.
     */
    protected void jumpToQuickAccountActivity(User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER"
                , user);
        startActivity(true, bundle, QuickAccountActivity.class);
    }

    /**
     * Tags the login-choice event with 2 once NO_FIRST_LOGIN is set and with 1 otherwise, passing
     * the way and sub-way through unchanged.
     */
    protected void loginWayEvent(int loginWay, int loginSubWay) {
        if (SharedPreferencesHelper.getBoolean("NO_FIRST_LOGIN")) {
            EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcLoginChoose(2,
                    loginWay, loginSubWay));
        } else {
            EventTrackingUtil.getInstance().saveEvent(EventTrackingUtil.xcLoginChoose(1,
                    loginWay, loginSubWay));
        }
    }

    /**
     * The URL template gets MetaInfo.hasShowLogo() as its single format argument. Passing false
     * keeps this screen open under the protocol page.
     */
    protected void openProtocol(int flag, String urlFormat) {
        Bundle bundle = new Bundle();
        bundle.putInt("PROTOCOL_FLAG"
                , flag);
        bundle.putString("PROTOCOL_URL"
                , String.format(urlFormat, MetaInfo.hasShowLogo()));
        startActivity(false, bundle, ProtocolActivity.class);
    }

    /**
     * Repeated taps inside LimitFastCallUtil's window are dropped before the click event (code 13)
     * is tracked.
     */
    protected void quickGame() {
        if (LimitFastCallUtil.isFastCall()) {
            return;
        }
        EventTrackingUtil.getInstance()
                .saveEvent(EventTrackingUtil.onClickXcLoginButton(13));
        ConfigInfo.SwitchInfo switchInfo = SharedPreferencesHelper.getObject(ConfigInfo.SwitchInfo.class);
        // When the switch requires selection, an account is generated for the player to confirm.
        // Otherwise the quick account is created directly, and status 6 means success.
        if (switchInfo.isQuickRegNeedSelect()) {
            generateAccount();
        } else {
            showMyDialog();
            HttpHelperUtils.quickAccount(new HttpCallBack<User>() {
                @Override
                public void onFinished(ResponseResult<User> result) {
                    hideMyDialog();
                    int statusCode = result.getStatusCode();
                    if (statusCode == 6) {
                        finishQuickGame(statusCode, result.getData());
                    } else {
                        showToast(result.getMessage());
                        action.handlerResult(statusCode, new User());
                    }
                }
            });
        }
    }
}
