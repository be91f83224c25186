/*
 * Two-outcome callback: one method for a grant and one for a denial.
 */
package com.velvonex.plugin.login.base;

public interface BaseActionListener {
    void onGranted();

    void onDenied();
}
