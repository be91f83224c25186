/*
 * Typed access to the private preferences file "velvonex_sp" through the application context, plus
 * getObject, which loads a settings object from JSON. Each write uses apply, so it returns before
 * the disk write finishes. Unset keys read as false and 0 unless a default is given.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class SharedPreferencesHelper {

    public static SharedPreferences sp() {
        return AppContext.get().getSharedPreferences("velvonex_sp", Context.MODE_PRIVATE);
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

    /** The object stored under the class name, else the plug-in's settings in assets/velvonex/config.json. */
    public static <T> T getObject(Class<T> clazz) {
        // Stored values are keyed by the fully qualified class name, while the asset fallback
        // below looks up the simple name, for example a.b.Conf versus Conf.
        String stored = sp().getString(clazz.getName(), null);
        if (stored != null) {
            return new Gson().fromJson(stored, clazz);
        }
        // The asset is read only when nothing is stored. An unreadable asset becomes an
        // IllegalStateException.
        try (Reader in = new InputStreamReader(AppContext.get().getAssets().open("velvonex/config.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get(clazz.getSimpleName()), clazz);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
