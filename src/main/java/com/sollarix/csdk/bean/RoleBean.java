/*
 * Carries one int dataType with a getter and setter.
 */
package com.sollarix.csdk.bean;

public class RoleBean {
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
