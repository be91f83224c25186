/*
 * Immutable account record: account, password and age are fixed at construction. LoginController
 * builds one from the login reply. DBHelper stores only account and password, so a User read back
 * from it has age 0.
 */
package com.sollarix.csdk.bean;

public class User {
    private final String account;
    private final String password;
    private final int age;

    public User(String account, String password, int age) {
        this.account = account;
        this.password = password;
        this.age = age;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getAge() {
        return age;
    }
}
