/*
 * Reads a User from the USER entry of the ACTION_PARAMS bundle, shows its name and password, and
 * sends it to the inherited register when the button is tapped. Every hook is overridden, so none
 * of the parent's field lookups run on this layout.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.TextView;

import com.velvonex.base.bean.User;
import com.velvonex.sdk.mkt.R;

/**
 * Shows the generated account; entering registers it.
 */
public class QuickAccountActivity extends AccountRegisterActivity {
    private User mUser;

    @Override
    public int getContentView() {
        return R.layout.vx_activity_quick_account;
    }

    @Override
    public void initVariable() {
        // initView reads mUser, so it depends on this running first.
        mUser = (User) getIntent().getBundleExtra(ACTION_PARAMS).getSerializable("USER");
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.vx_tip)).setText("Account: " + mUser.getUserName() + "\nPassword: " + mUser.getPassword());
    }

    @Override
    public void initListener() {
        findViewById(R.id.vx_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        register(mUser);
    }
}
