/*
 * Base class for the login screens. onCreate fetches the shared AccountAction, sets the layout
 * from getContentView, then calls initVariable, initView and initListener in that order. It also
 * shows and hides the loading dialog, pins the font scale to the default, drops the close
 * animation unless asked, ignores the back key and forwards permission results to AccountAction.
 * Screens are started from the game context with their extras nested under ACTION_PARAMS.
 */
package com.velvonex.plugin.login.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.velvonex.base.utils.LoadingDialog;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ThreadPoolUtil;
import com.velvonex.base.utils.ToastUtil;
import com.velvonex.plugin.api.AccountAction;
import com.velvonex.plugin.widget.IDialog;

public abstract class BaseActivity extends Activity implements IDialog, View.OnClickListener {
    /**
     * Set in onCreate before the init hooks run, so subclasses can use it from initVariable on.
     */
    protected AccountAction action;
    public static final String ACTION_PARAMS = "action_params";
    /**
     * Reset to false in each onCreate, so a subclass calling setHasAnimation must do so after
     * super.onCreate.
     */
    private boolean hasAnimation;

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasAnimation = false;
        action = AccountAction.getInstance();
        setContentView(getContentView());
        initVariable();
        initView();
        initListener();
    }

    public abstract int getContentView();

    public abstract void initView();

    public abstract void initVariable();

    public abstract void initListener();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showMyDialog() {
        LoadingDialog.showLoadingDialog(this);
    }

    @Override
    public void hideMyDialog() {
        LoadingDialog.dismissLoadingDialog();
    }

    /**
     * Calling getResources here resets a non-default font scale before the new configuration is
     * passed on; its return value is not needed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //字体缩放非默认时重置字体大小
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体缩放倍数
        if (res.getConfiguration().fontScale != 1) {
            // setToDefaults clears every field of the configuration, not only fontScale, before it
            // is applied to these resources.
            Configuration newConfig = new Configuration();
            //设置默认
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void finish() {
        super.finish();
        // Placed right after super.finish, where overridePendingTransition takes effect; passing
        // 0, 0 removes the exit transition.
        if (!hasAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(this + ":onRequestPermissionsResult");
        // Feeds BaseAction's handler, so listeners registered through requestPermissions receive
        // the answer.
        action.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Left empty so the back key cannot close a login screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Posted to the UI thread so network callbacks can call it directly.
     */
    protected void showToast(final String message) {
        ThreadPoolUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance(BaseActivity.this).showShortToast(message);
            }
        });
    }

    public void startActivity(boolean isFinish, Bundle extras, Class<?> toActivityClass) {
        try {
            // Launched from the game context rather than this activity. The caller's extras bundle
            // becomes one nested extra under ACTION_PARAMS.
            Context context = AccountAction.getInstance().getGameContext();
            Intent intent = new Intent();
            intent.setClass(context, toActivityClass);
            intent.putExtra(ACTION_PARAMS, extras);
            context.startActivity(intent);
            if (isFinish) {
                finish();
            }
        } catch (Exception e) {
            // If the launch throws, the trace is printed and this screen stays open, because
            // finish comes after startActivity.
            e.printStackTrace();
        }
    }
}
