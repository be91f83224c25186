/*
 * Partial IChannel for channel plugins. The lifecycle and account calls are empty defaults and
 * hasExitUI returns false. login only stores the callback for the subclass to invoke, and pay
 * delegates to the single abstract method payByChannel.
 */
package com.sollarix.psdk.adapter;

import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;

public abstract class ChannelAdapter implements IChannel {
    /**
     * Set by each login call and replaced by the next one; it is null before any login.
     */
    protected IChannel.LoginCallBack loginCallBack;

    @Override
    public void init() {
    }

    @Override
    public void login(IChannel.LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void logout() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void submitExtraData(RoleInfo roleInfo) {
    }

    @Override
    public void pay(RoleInfo roleInfo, Payment payment) {
        payByChannel(roleInfo, payment);
    }

    @Override
    public boolean hasExitUI() {
        return false;
    }

    @Override
    public void exit() {
    }

    protected abstract void payByChannel(RoleInfo roleInfo, Payment payment);
}
