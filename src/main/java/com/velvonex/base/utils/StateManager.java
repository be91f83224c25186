/*
 * Singleton that holds the login flag in memory; the flag starts false and is not persisted.
 */
package com.velvonex.base.utils;

public class StateManager {
    private static final StateManager instance = new StateManager();
    private boolean mLogin;

    public static StateManager getInstance() {
        return instance;
    }

    public void setLoginState(boolean login) {
        mLogin = login;
    }

    public boolean isLogin() {
        return mLogin;
    }
}
