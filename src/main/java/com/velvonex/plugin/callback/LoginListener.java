/*
 * Login plug-in results: an authorize code on login success, a code and message on failure, and
 * register outcomes without details.
 */
package com.velvonex.plugin.callback;

public interface LoginListener {
    void onLoginSuccess(String authorizeCode);

    void onLoginFail(int code, String message);

    void onRegisterSuccess();

    void onRegisterFail();
}
