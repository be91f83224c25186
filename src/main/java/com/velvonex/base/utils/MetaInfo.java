/*
 * Reads feature switches from the application's manifest meta-data through the application
 * context.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaInfo {

    public static boolean openSimpleLogin() {
        return getBoolean("velvonex_simple_login");
    }

    public static boolean hasShowLogo() {
        return getBoolean("velvonex_show_logo");
    }

    private static boolean getBoolean(String name) {
        // A key that is absent reads as false, which is Bundle's default for getBoolean.
        return metaData().getBoolean(name);
    }

    // The application meta-data: the switches above and the backend's base URL.
    public static Bundle metaData() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the error is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
