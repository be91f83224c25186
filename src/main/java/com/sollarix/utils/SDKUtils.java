/*
 * Static helpers for the sollarix SDK. They read and write one private SharedPreferences file
 * named sollarix_sdk, read an asset as UTF-8 text, wrap the permission check and request, and find
 * the resumed activity by reflection. The preference writers use apply, so a value is visible to
 * reads in the same process at once and is written to disk later.
 */
package com.sollarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

public class SDKUtils {

    /**
     * Every preference helper goes through this one file, so all keys share one namespace.
     */
    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("sollarix_sdk", Context.MODE_PRIVATE);
    }

    /** The resumed activity among those the ActivityThread keeps. */
    public static Activity getCurActivity() {
        // Reads ActivityThread.mActivities by reflection and returns the first record whose paused
        // field is false; when several are unpaused, the map's iteration order decides. Any
        // reflective failure, such as a field that is not found, returns null.
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field activities = thread.getClass().getDeclaredField("mActivities");
            activities.setAccessible(true);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                paused.setAccessible(true);
                if (!paused.getBoolean(record)) {
                    Field activity = record.getClass().getDeclaredField("activity");
                    activity.setAccessible(true);
                    return (Activity) activity.get(record);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Every entry is written in one editor and applied together; by putString's contract, a null
     * value removes the key.
     */
    public static void saveSP(Context ctx, Map<String, String> params) {
        SharedPreferences.Editor editor = sp(ctx).edit();
        for (Map.Entry<String, String> e : params.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    public static void saveSP(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static boolean getSP(Context ctx, String key, boolean def) {
        return sp(ctx).getBoolean(key, def);
    }

    public static String getSP(Context ctx, String key, String def) {
        return sp(ctx).getString(key, def);
    }

    /**
     * Reads the whole asset in 4 KB chunks. A missing asset or a read error returns an empty
     * string, which callers such as SollaRix.init have to treat as a failure.
     */
    public static String getAssetsFile(Context ctx, String name) {
        try (InputStream in = ctx.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True only when the permission is currently granted to this app.
     */
    public static boolean checkPermission(Context ctx, String permission) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with the same requestCode,
     * which the game can forward through SollaRix to its adapter.
     */
    public static void requestPermission(Activity act, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(act, permissions, requestCode);
    }
}
