/*
 * Guesses whether the app runs on an emulator from the build fingerprint and model strings,
 * returning "1" on a match and "0" otherwise.
 */
package com.velvonex.base.utils;

import android.os.Build;

public class DeviceInfo {

    public static String checkIsEmulator() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
        return emulator ? "1" : "0";
    }
}
