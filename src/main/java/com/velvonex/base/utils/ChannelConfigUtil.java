/*
 * Reads channel settings from the asset velvonex/channel_config.json, parsing the file anew on
 * every call.
 */
package com.velvonex.base.utils;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ChannelConfigUtil {

    private static JSONObject getConfig() {
        // AppContext must already be set, and the whole file is read as UTF-8.
        try (InputStream in = AppContext.get().getAssets().open("velvonex/channel_config.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A missing asset or invalid JSON surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static JSONObject getParamsConfig() {
        return getConfig().optJSONObject("params");
    }

    public static boolean isXingchenChannel() {
        return "xingchen".equals(getConfig().optString("channel"));
    }
}
