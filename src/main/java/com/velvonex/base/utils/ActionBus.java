/*
 * One-shot named callbacks: add registers a callback under a name, and post runs every callback
 * registered under that name and then forgets them.
 */
package com.velvonex.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionBus {
    private static final ActionBus instance = new ActionBus();
    private final Map<String, List<OnActionCallBack>> mActions = new HashMap<>();

    public interface OnActionCallBack {
        void onEvent();
    }

    public static ActionBus getInstance() {
        return instance;
    }

    public synchronized void add(String name, OnActionCallBack callBack) {
        if (!mActions.containsKey(name)) {
            mActions.put(name, new ArrayList<OnActionCallBack>());
        }
        mActions.get(name).add(callBack);
    }

    public void post(String name) {
        List<OnActionCallBack> callBacks;
        synchronized (this) {
            // Removing the list under the lock means each registration fires at most once.
            // Callbacks run outside the lock on the posting thread, and adding the same callback
            // twice runs it twice.
            callBacks = mActions.remove(name);
        }
        if (callBacks == null) {
            return;
        }
        for (OnActionCallBack callBack : callBacks) {
            callBack.onEvent();
        }
    }
}
