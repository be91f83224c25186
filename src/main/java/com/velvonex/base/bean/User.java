/*
 * Account record for the velvonex login flow, holding identity, credentials, tokens and a
 * registered flag. HttpHelperUtils builds it from server replies with Gson, and UserDao stores it
 * as one row keyed by userName. It implements Serializable, so it can be placed in an Intent or
 * Bundle.
 */
package com.velvonex.base.bean;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * May be null or empty; UserDao.deleteUserWithoutId removes rows in that state.
     */
    private String userId;
    private String userName;
    private String password;
    private String phoneNumber;
    // 1 account, 2 quick, 3 phone
    private int userType;
    private String authorizeCode;
    private String accessToken;
    /**
     * UserDao stores this as 1 or 0 and reads it back as true only for 1.
     */
    private boolean register;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
