/*
 * Kinds of pop-up layer; the constant's name is sent as the request parameter.
 */
package com.velvonex.base.widget.poplayer;

public enum PopLayerType {
    LOGIN_AFTER, CANCELLATION
}
