/*
 * Reports a permission request either as granted or with the list of names left denied.
 */
package com.velvonex.base.callback;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedList);
}
