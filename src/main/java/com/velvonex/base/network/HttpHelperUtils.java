/*
 * Typed wrappers over one form-POST routine. Each public method names an endpoint, the type its
 * data should become, and key/value pairs. post appends the endpoint to the velvonex_base_url
 * meta-data value, runs request through ThreadPoolUtil.execute, and passes the ResponseResult to
 * the callback through ThreadPoolUtil.runOnUiThread. request catches every exception and turns it
 * into a result with status 0, the exception text as msg and a null value.
 */
package com.velvonex.base.network;

import com.google.gson.Gson;
import com.velvonex.base.bean.User;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.ThreadPoolUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHelperUtils {

    /**
     * Sends no form fields; Gson parses the reply's data into a User.
     */
    public static void quickAccount(HttpCallBack<User> callBack) {
        post("quickAccount", User.class, callBack);
    }

    public static void generateAccount(HttpCallBack<User> callBack) {
        post("generateAccount", User.class, callBack);
    }

    public static void register(String userName, String password, HttpCallBack<String> callBack) {
        post("register", String.class, callBack, "userName", userName, "password", password);
    }

    /**
     * userType is sent as decimal text; a null userName, phone or password is left out of the body
     * rather than sent empty.
     */
    public static void accountLogin(int userType, String userName, String phone, String password, HttpCallBack<String> callBack) {
        post("accountLogin", String.class, callBack, "userType", String.valueOf(userType), "userName", userName,
                "phone", phone, "password", password);
    }

    public static void autoLogin(String authorizeCode, HttpCallBack<User> callBack) {
        post("autoLogin", User.class, callBack, "authorizeCode", authorizeCode);
    }

    public static void getAutoReceivedCouponList(String token, HttpCallBack<JSONObject> callBack) {
        post("getAutoReceivedCouponList", JSONObject.class, callBack, "token", token);
    }

    public static void getMessageList(String token, HttpCallBack<JSONObject> callBack) {
        post("getMessageList", JSONObject.class, callBack, "token", token);
    }

    public static void getFloatMenu(String token, HttpCallBack<JSONObject> callBack) {
        post("getFloatMenu", JSONObject.class, callBack, "token", token);
    }

    public static void getPopLayer(String type, HttpCallBack<JSONObject> callBack) {
        // Reads the most recent saved account from UserDao on the calling thread; with none saved,
        // the token is null and is left out of the form.
        User user = UserDao.getInstance().getLatestLoginUser(0);
        post("getPopLayer", JSONObject.class, callBack, "type", type, "token", user == null ? null : user.getAccessToken());
    }

    // Form POST on a worker thread; the result is delivered on the UI thread.
    private static <T> void post(final String endpoint, final Class<T> type, final HttpCallBack<T> callBack, final String... params) {
        // The base URL is read on the caller's thread before the task is queued. An absent key
        // gives a URL that starts with the text null, which request then reports as a failure.
        final String url = baseUrl() + endpoint;
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ResponseResult<T> result = request(url, type, params);
                ThreadPoolUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFinished(result);
                    }
                });
            }
        });
    }

    private static <T> ResponseResult<T> request(String url, Class<T> type, String... params) {
        int responseCode = 0;
        try {
            StringBuilder body = new StringBuilder();
            // params must alternate key and value, and pairs with a null value are skipped. For
            // example, ("type", "a b", "token", null) encodes to type=a+b& with the trailing &
            // kept.
            for (int i = 0; i < params.length; i += 2) {
                if (params[i + 1] != null) {
                    body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Stored before the body is read, so the catch can still report an HTTP status such as
            // 500 when getInputStream throws on an error reply.
            responseCode = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            // The expected shape is {"status": ..., "msg": ..., "data": ...}; a missing status
            // reads as 0, the same status the catch uses.
            JSONObject reply = new JSONObject(text.toString("UTF-8"));
            Object data = reply.opt("data");
            Object value = null;
            // A missing data key or a JSON null leaves value null, whatever T is.
            if (data != null && data != JSONObject.NULL) {
                // For String, data's text form is used, so a number 42 becomes "42" and an object
                // comes back as its JSON text.
                if (type == String.class) {
                    value = String.valueOf(data);
                } else if (type == JSONObject.class) {
                    // optJSONObject returns null when data is an array, string or number rather
                    // than an object.
                    value = reply.optJSONObject("data");
                } else {
                    // Any other type is parsed by Gson from data's JSON text; a mismatch throws
                    // and ends in the catch.
                    value = new Gson().fromJson(data.toString(), type);
                }
            }
            // Each branch above yields either a T or null, so type.cast succeeds here.
            return new ResponseResult<>(reply.optInt("status"), reply.optString("msg"), type.cast(value), responseCode);
        } catch (Exception e) {
            // responseCode stays 0 if the failure came before any response arrived, and otherwise
            // holds the HTTP status.
            return new ResponseResult<>(0, e.toString(), null, responseCode);
        }
    }

    private static String baseUrl() {
        return MetaInfo.metaData().getString("velvonex_base_url");
    }
}
