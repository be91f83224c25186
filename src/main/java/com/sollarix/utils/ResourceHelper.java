/*
 * Looks up a string resource by its name within the app's own package and returns its text.
 */
package com.sollarix.utils;

import android.content.Context;

public class ResourceHelper {

    public static String getStringById(Context ctx, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return ctx.getString(ctx.getResources().getIdentifier(name, "string", ctx.getPackageName()));
    }
}
