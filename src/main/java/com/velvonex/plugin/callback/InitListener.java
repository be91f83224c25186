/*
 * Plug-in init callback, which reports success only.
 */
package com.velvonex.plugin.callback;

public interface InitListener {
    void initSuccess();
}
