package com.velvonex.base.utils;

import android.content.Context;

/**
 * The application context, kept for the helpers that take none. Set where the game's context first
 * arrives (AccountAction.setGameContext, Channel.init).
 */
public class AppContext {
    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
