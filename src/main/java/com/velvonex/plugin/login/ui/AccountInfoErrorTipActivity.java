/*
 * Tip screen whose back button returns to account login; the message comes from getTip, which
 * subclasses override so they can reuse this layout.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.TextView;

import com.velvonex.plugin.login.base.BaseAccountActivity;
import com.velvonex.sdk.mkt.R;

public class AccountInfoErrorTipActivity extends BaseAccountActivity {

    @Override
    public int getContentView() {
        return R.layout.vx_activity_tip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.vx_tip)).setText(getTip());
    }

    /**
     * Overridden by LoginFailTipActivity to show a different message in the same view.
     */
    protected String getTip() {
        return "Wrong account or password three times. Check your account and password.";
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initListener() {
        // onClick does not check the view id, so any view given this listener leads to account
        // login.
        findViewById(R.id.vx_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        jumpToAccountLoginActivity();
    }
}
