/*
 * Entry screen for login that sends each of its four buttons to quick play, account login, phone
 * login or registration, using methods from BaseAccountActivity. It keeps no fields or state; all
 * the work happens in the click dispatch.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;

import com.velvonex.plugin.login.base.BaseAccountActivity;
import com.velvonex.sdk.mkt.R;

public class LoginIndexActivity extends BaseAccountActivity {

    @Override
    public int getContentView() {
        return R.layout.vx_activity_login_index;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.vx_quick).setOnClickListener(this);
        findViewById(R.id.vx_account).setOnClickListener(this);
        findViewById(R.id.vx_phone).setOnClickListener(this);
        findViewById(R.id.vx_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no action.
        int id = v.getId();
        if (id == R.id.vx_quick) {
            quickGame();
        } else if (id == R.id.vx_account) {
            jumpToAccountLoginActivity();
        } else if (id == R.id.vx_phone) {
            jumpToPhoneLoginActivity();
        } else if (id == R.id.vx_register) {
            jumpToAccountRegisterActivity();
        }
    }
}
