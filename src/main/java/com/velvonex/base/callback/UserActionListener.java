/*
 * A single callback, openCoupon, that takes no arguments and returns nothing.
 */
package com.velvonex.base.callback;

public interface UserActionListener {
    void openCoupon();
}
