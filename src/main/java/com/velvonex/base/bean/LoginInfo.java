/*
 * Wraps one JSONObject of login parameters. The stored reference is returned as it is, so changes
 * made through either side are shared.
 */
package com.velvonex.base.bean;

import org.json.JSONObject;

public class LoginInfo {
    private JSONObject loginParams;

    public JSONObject getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(JSONObject loginParams) {
        this.loginParams = loginParams;
    }
}
