package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class MetaInfo {

    public static boolean openSimpleLogin() {
        return getBoolean("velvonex_simple_login");
    }

    public static boolean hasShowLogo() {
        return getBoolean("velvonex_show_logo");
    }

    private static boolean getBoolean(String name) {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getBoolean(name);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
