/*
 * Same tip screen as the account error page, with a network failure message.
 */
package com.velvonex.plugin.login.ui;

public class LoginFailTipActivity extends AccountInfoErrorTipActivity {

    @Override
    protected String getTip() {
        return "Login failed three times. Check the network and try again.";
    }
}
