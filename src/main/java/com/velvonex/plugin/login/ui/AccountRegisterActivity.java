/*
 * Registration screen: takes a user name and password, sends them with HttpHelperUtils.register
 * while a progress dialog shows, and reports the result through the inherited action handler. On
 * success the screen closes; on any other status it shows the server message and stays open.
 * QuickAccountActivity reuses register with an account that is already filled in.
 */
package com.velvonex.plugin.login.ui;

import android.view.View;
import android.widget.EditText;

import com.velvonex.base.bean.User;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.plugin.login.base.BaseAccountActivity;
import com.velvonex.sdk.mkt.R;

public class AccountRegisterActivity extends BaseAccountActivity {

    @Override
    public int getContentView() {
        return R.layout.vx_activity_account_register;
    }

    @Override
    public void initView() {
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
            User user = new User();
            user.setUserType(1);
            // Fields are looked up by id on each tap; QuickAccountActivity overrides onClick, so
            // this path never runs there.
            user.setUserName(((EditText) findViewById(R.id.vx_name)).getText().toString());
            user.setPassword(((EditText) findViewById(R.id.vx_password)).getText().toString());
            register(user);
        } else if (id == R.id.vx_back) {
            jumpToAccountLoginActivity();
        }
    }

    /**
     * Status 9 means registered: the returned data becomes the authorize code.
     */
    protected void register(final User user) {
        // The dialog shows before the request and is hidden first thing in the callback, whatever
        // the status.
        showMyDialog();
        HttpHelperUtils.register(user.getUserName(), user.getPassword(), new HttpCallBack<String>() {
            @Override
            public void onFinished(ResponseResult<String> result) {
                hideMyDialog();
                int statusCode = result.getStatusCode();
                if (statusCode == 9) {
                    user.setAuthorizeCode(result.getData());
                    user.setRegister(true);
                    // The status is passed on as received, so the handler sees 9 for a success.
                    action.handlerResult(statusCode, user);
                    // Only success closes the screen; after a failure the user can try again.
                    finish();
                } else {
                    showToast(result.getMessage());
                    // A fresh empty User is sent instead of the entered one, so the entered name
                    // and password are not passed on after a failure.
                    action.handlerResult(statusCode, new User());
                }
            }
        });
    }
}
