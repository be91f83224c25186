/*
 * Sends a form-encoded POST and returns the reply body as a UTF-8 string. Each map entry becomes
 * key=value, with both parts URL-encoded in UTF-8. The target URL is the el_base_url manifest
 * meta-data followed by path. Any IOException is logged and turned into an empty string, so
 * callers cannot tell a failure apart from an empty reply.
 */
package com.el.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtil {
    public static String doPost(String path, Map<String, Object> map, Context context) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // An ampersand goes before every entry but the first; for example, {a=1, b="x y"}
                // becomes a=1&b=x+y, in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                // String.valueOf turns a null value into the text "null".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            // If the meta-data is missing, the URL text begins with "null" and has no protocol;
            // the resulting MalformedURLException is an IOException and ends in the empty-string
            // return.
            HttpURLConnection conn = (HttpURLConnection) new URL(Util.getMetadata(context, "el_base_url") + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the copy loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.log("post " + path + " failed: " + e);
            return "";
        }
    }
}
