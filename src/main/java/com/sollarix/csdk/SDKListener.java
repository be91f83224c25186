/*
 * Game-side callbacks for init, login, logout and exit results.
 */
package com.sollarix.csdk;

public interface SDKListener {
    void onInit(int code, String msg);

    void onLogin(int code, String msg);

    void onLogout();

    void onExit();
}
