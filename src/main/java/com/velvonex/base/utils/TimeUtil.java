/*
 * Current Unix time in whole seconds: the millisecond count divided by 1000 and truncated to int.
 */
package com.velvonex.base.utils;

public class TimeUtil {

    public static int unixTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
