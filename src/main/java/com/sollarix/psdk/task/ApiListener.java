/*
 * Result callbacks for ApiTask.post; both run on the main thread.
 */
package com.sollarix.psdk.task;

import org.json.JSONObject;

public interface ApiListener {
    void onFailed(int code, String msg, JSONObject retobj);

    void onResponse(JSONObject data);
}
