/*
 * Holds one private int status field.
 */
package com.el.sdk.bean;

public class SDKInitDao {
    private int status;
}
