package com.quicksdk.notifier;

/** Stand-in for the channel SDK's billing result callback. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String orderID, String code, String msg);

    void onCancel(String orderID);
}
