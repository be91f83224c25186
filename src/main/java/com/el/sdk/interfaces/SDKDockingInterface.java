/*
 * Callbacks the game passes to SDKinit; SDKManagementImpl keeps them to report each result.
 */
package com.el.sdk.interfaces;

import com.el.sdk.bean.CpuserDao;

public interface SDKDockingInterface {
    void sdk_initOnSuccess(int code);

    void sdk_loginOnSuccess(CpuserDao cpuserDao);

    void sdk_loginoutOnsuccess(int code);

    void sdk_payOnsuccess(int code, String orderId, String msg);

    void sdk_releOnsuccess(int code);
}
