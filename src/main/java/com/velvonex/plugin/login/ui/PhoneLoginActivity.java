/*
 * Phone-and-password login: sends a User with type 3 down the shared accountLogin path, or goes
 * back to one-key login.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.EditText;

import com.velvonex.base.bean.User;
import com.velvonex.plugin.login.base.BaseAccountActivity;
import com.velvonex.sdk.mkt.R;

public class PhoneLoginActivity extends BaseAccountActivity {
    private EditText mEtPhone;
    private EditText mEtPassword;

    @Override
    public int getContentView() {
        return R.layout.vx_activity_phone_login;
    }

    @Override
    public void initView() {
        // The phone field uses the vx_name id, the same id as the user name field on the account
        // screen.
        mEtPhone = findViewById(R.id.vx_name);
        mEtPassword = findViewById(R.id.vx_password);
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.vx_ok).setOnClickListener(this);
        findViewById(R.id.vx_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vx_ok) {
            // The phone number is also the stored user name.
            User user = new User();
            // Sends 3 where account login sends 1.
            user.setUserType(3);
            user.setUserName(mEtPhone.getText().toString());
            user.setPhoneNumber(mEtPhone.getText().toString());
            user.setPassword(mEtPassword.getText().toString());
            accountLogin(user);
        } else if (id == R.id.vx_back) {
            // Back leads to one-key login, not to LoginIndexActivity.
            backToOneKeyLogin();
        }
    }
}
