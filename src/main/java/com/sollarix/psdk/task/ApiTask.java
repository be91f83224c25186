/*
 * A fresh Thread for each call does the blocking work: it reads the base URL from the
 * application's meta-data, writes the params as a UTF-8 JSON body and parses the whole reply as
 * one JSON object. Every outcome, including exceptions, is handed to deliver, so listener code
 * never runs on the network thread.
 */
package com.sollarix.psdk.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * The one HTTP helper of the sollarix SDKs: posts a JSON body to a path under the
 * {@code sollarix_base_url} meta-data on a worker thread. A reply {"code":0,"data":{…}} goes to
 * onResponse with its data, any other code to onFailed; both on the UI thread.
 */
public class ApiTask {

    public static void post(final Context context, final String path, final JSONObject params, final ApiListener listener) {
        // A new thread is created for each call; no pool is used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing meta-data bundle throws, and a missing key makes base null, so the
                    // URL begins with the text null and fails to parse. Both cases end as
                    // onFailed(-1, ...). path is appended to base with no separator added.
                    String base = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("sollarix_base_url");
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // 10 000 ms for connecting and 10 000 ms for reading; a timeout throws into
                    // the catch.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // HttpURLConnection throws from getInputStream for HTTP error statuses of 400
                    // and above, so those replies reach the catch and are never parsed.
                    try (InputStream in = conn.getInputStream()) {
                        in.transferTo(body);
                    }
                    // A body that is not a JSON object throws here and is reported as onFailed(-1,
                    // ...).
                    final JSONObject ret = new JSONObject(body.toString("UTF-8"));
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // A missing code counts as -1, so only an explicit 0 succeeds. For
                            // example, {"code":0} with no data gives onResponse an empty object,
                            // and {"code":5,"msg":"x"} gives onFailed(5, "x", reply).
                            if (ret.optInt("code", -1) == 0) {
                                JSONObject data = ret.optJSONObject("data");
                                listener.onResponse(data == null ? new JSONObject() : data);
                            } else {
                                listener.onFailed(ret.optInt("code", -1), ret.optString("msg"), ret);
                            }
                        }
                    });
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage may be null; String.valueOf turns that into the text
                            // "null". retobj is null on this path.
                            listener.onFailed(-1, String.valueOf(e.getMessage()), null);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each call builds a new Handler, but all of them post to the main Looper's single queue.
     */
    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
