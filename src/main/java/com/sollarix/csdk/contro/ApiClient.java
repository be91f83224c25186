/*
 * Builds JSON parameters and posts them through ApiTask under the names init and report. init
 * sends the package name and hands the reply to the caller's listener. report sends type, result
 * and msg, and both of its callbacks are empty, so neither outcome reaches anyone. A JSONException
 * while filling parameters is swallowed, and the post still goes out with whatever was put before
 * it.
 */
package com.sollarix.csdk.contro;

import android.app.Activity;

import com.sollarix.psdk.task.ApiListener;
import com.sollarix.psdk.task.ApiTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public static void init(Activity act, ApiListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("packageName", act.getPackageName());
        } catch (JSONException ignored) {
        }
        ApiTask.post(act, "init", params, listener);
    }

    public static void report(Activity act, int type, int result, String msg) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("result", result);
            params.put("msg", msg);
        } catch (JSONException ignored) {
        }
        ApiTask.post(act, "report", params, new ApiListener() {
            @Override
            public void onFailed(int code, String msg, JSONObject retobj) {
            }

            @Override
            public void onResponse(JSONObject data) {
            }
        });
    }
}
