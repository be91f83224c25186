/*
 * String keys naming the init, channel_login, role and pay steps.
 */
package com.el.sdk.constant;

public class Constants {
    public static final String SDK_INIT = "init";
    public static final String SDK_CHANNELLOGIN = "channel_login";
    public static final String SDK_RELE = "role";
    public static final String SDK_PAY = "pay";
}
