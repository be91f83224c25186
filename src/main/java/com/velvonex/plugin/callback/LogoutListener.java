/*
 * Notified when the plug-in's logout has succeeded.
 */
package com.velvonex.plugin.callback;

public interface LogoutListener {
    void onLogoutSuccess();
}
