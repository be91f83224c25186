package com.velvonex.base.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferencesHelper {

    public static SharedPreferences sp() {
        return AppContext.get().getSharedPreferences("velvonex_sp", 0);
    }

    public static void save(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static <T> T getObject(Class<T> clazz) {
        return new Gson().fromJson(sp().getString(clazz.getName(), "{}"), clazz);
    }
}
