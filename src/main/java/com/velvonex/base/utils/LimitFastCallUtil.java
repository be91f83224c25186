/*
 * Debounce check: isFastCall is true when less than 500 ms have passed since the previous call.
 */
package com.velvonex.base.utils;

public class LimitFastCallUtil {
    private static long sLastCall;

    public static synchronized boolean isFastCall() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastCall < 500;
        // The time is recorded even on a fast call, so after a first call at 0 ms, calls at 300
        // and 700 ms both count as fast.
        sLastCall = now;
        return fast;
    }
}
