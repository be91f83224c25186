/*
 * Returns an MD5 digest of the app's first signing certificate as 32 uppercase hex characters.
 */
package com.sollarix.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class SignUtils {

    public static String getPackageSign(Context ctx) {
        try {
            Signature[] signs = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signs[0].toByteArray())) {
                // %02X writes every byte, negative ones included, as two uppercase hex digits; for
                // example, byte -1 becomes FF.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // No package info or no signature: nothing matches.
            return "";
        }
    }
}
