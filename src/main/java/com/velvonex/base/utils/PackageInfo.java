/*
 * Reports the SDK version as a fixed string.
 */
package com.velvonex.base.utils;

public class PackageInfo {

    public static String getSDKVersion() {
        return "1.0.0";
    }
}
