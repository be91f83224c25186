/*
 * Contract that each channel plugin implements. SollaRix loads one implementation by class name
 * and forwards the game's calls to it.
 */
package com.sollarix.psdk.plugin;

import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;

public interface IChannel {
    void init();

    void login(LoginCallBack loginCallBack);

    void logout();

    void switchLogin();

    void submitExtraData(RoleInfo roleInfo);

    void pay(RoleInfo roleInfo, Payment payment);

    boolean hasExitUI();

    void exit();

    /**
     * Passed to login; the channel calls doLoginVerify with its token, and SollaRix then checks
     * that token with the server.
     */
    interface LoginCallBack {
        void doLoginVerify(String token);
    }
}
