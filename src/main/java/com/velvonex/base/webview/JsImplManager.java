/*
 * Keeps the listeners that react to a page's coupon request and calls each of them when openCoupon
 * fires.
 */
package com.velvonex.base.webview;

import com.velvonex.base.callback.UserActionListener;

import java.util.ArrayList;
import java.util.List;

public class JsImplManager {
    private static final JsImplManager instance = new JsImplManager();
    private final List<UserActionListener> mListeners = new ArrayList<>();

    public static JsImplManager getInstance() {
        return instance;
    }

    public synchronized void subscribe(UserActionListener listener) {
        // Equal listeners are added only once, so repeated subscribe calls do not cause repeated
        // callbacks.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unSubscribe(UserActionListener listener) {
        mListeners.remove(listener);
    }

    public void openCoupon() {
        List<UserActionListener> listeners;
        synchronized (this) {
            // Iterating a copy lets a listener unsubscribe during its callback without a
            // ConcurrentModificationException. Calls from a page arrive on the WebView's bridge
            // thread, not the main thread.
            listeners = new ArrayList<>(mListeners);
        }
        for (UserActionListener listener : listeners) {
            listener.openCoupon();
        }
    }
}
