/*
 * Receives a ResponseResult whose value has type T; HttpHelperUtils calls it through
 * ThreadPoolUtil.runOnUiThread.
 */
package com.velvonex.base.network;

public interface HttpCallBack<T> {
    void onFinished(ResponseResult<T> result);
}
