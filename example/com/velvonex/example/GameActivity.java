/*
 * On creation, builds a MengquChannel, registers a logout listener, then starts init; login is
 * requested only from inside the init success callback. Every outcome is written to the debug log
 * under the GameActivity tag. The logout listener is attached before init, so a logout that
 * arrives at any point after init starts is already handled.
 */
package com.velvonex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.LogoutListener;
import com.velvonex.mengqu.MengquChannel;

/** The game's main activity (LaunchActivity starts it): sets up the channel and logs in. */
public class GameActivity extends Activity {
    private static final String TAG = "GameActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the anonymous init and login callbacks below can capture it.
        final MengquChannel channel = new MengquChannel();
        channel.setLogoutListener(new LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                Log.d(TAG, "logout");
            }
        });
        channel.init(this, new InitListener() {
            @Override
            public void initSuccess() {
                Log.d(TAG, "init success");
                // Nested in initSuccess, so login runs only after init has reported success and
                // never after initFail.
                channel.login(new CallBackListener<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // Logs whatever getLoginParams returns, joined to the fixed prefix.
                        Log.d(TAG, "login success: " + loginInfo.getLoginParams());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d(TAG, "login failed: " + code + " " + msg);
                    }
                });
            }

            @Override
            public void initFail(int code, String msg) {
                Log.d(TAG, "init failed: " + code + " " + msg);
            }
        });
    }
}
