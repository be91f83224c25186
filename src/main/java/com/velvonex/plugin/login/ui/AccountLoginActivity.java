/*
 * Account-and-password login screen: reads both fields, builds a User with type 1 and passes it to
 * accountLogin, or moves on to registration or the protocol page. The fields are found once in
 * initView and read only when the button is tapped, so the text is taken as typed at that moment.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.EditText;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.bean.User;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.login.base.BaseAccountActivity;
import com.velvonex.sdk.mkt.R;

public class AccountLoginActivity extends BaseAccountActivity {
    private EditText mEtName;
    private EditText mEtPassword;

    @Override
    public int getContentView() {
        return R.layout.vx_activity_account_login;
    }

    @Override
    public void initView() {
        mEtName = findViewById(R.id.vx_name);
        mEtPassword = findViewById(R.id.vx_password);
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.vx_ok).setOnClickListener(this);
        findViewById(R.id.vx_register).setOnClickListener(this);
        findViewById(R.id.vx_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so the view id decides what happens.
        int id = v.getId();
        if (id == R.id.vx_ok) {
            User user = new User();
            // Sends type 1 here; the phone screen sends 3, and registration also sends 1.
            user.setUserType(1);
            // Text is passed as typed, untrimmed and possibly empty.
            user.setUserName(mEtName.getText().toString());
            user.setPassword(mEtPassword.getText().toString());
            accountLogin(user);
        } else if (id == R.id.vx_register) {
            jumpToAccountRegisterActivity();
        } else if (id == R.id.vx_protocol) {
            // Passes 1 and the register URL read from stored config to openProtocol.
            openProtocol(1, SharedPreferencesHelper.getObject(ConfigInfo.UrlInfo.class).getRegisterUrl());
        }
    }
}
