/*
 * Builds analytics events as JSON objects and appends them to a list kept in shared preferences.
 * Each static factory produces an object with an "event" name plus its own fields. Callers then
 * pass that object to saveEvent on the single instance, which reads the stored array, appends the
 * event and writes the array back.
 */
package com.velvonex.base.statistics;

import android.content.SharedPreferences;

import com.velvonex.base.utils.SharedPreferencesHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTrackingUtil {
    private static final EventTrackingUtil instance = new EventTrackingUtil();

    public static EventTrackingUtil getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two concurrent appends cannot both read the same array and lose one
     * event. If the stored value fails to parse, the error is printed and the new event is
     * dropped.
     */
    public synchronized void saveEvent(JSONObject event) {
        SharedPreferences sp = SharedPreferencesHelper.sp();
        try {
            JSONArray events = new JSONArray(sp.getString("EVENTS", "[]"));
            events.put(event);
            sp.edit().putString("EVENTS", events.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * keyValues must alternate String keys and values. A null value is not stored, because
     * org.json's put removes the key instead, so xcInitResult(0, null) yields only "event" and
     * "result".
     */
    private static JSONObject event(String name, Object... keyValues) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            for (int i = 0; i < keyValues.length; i += 2) {
                event.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public static JSONObject xcInitResult(int result, String msg) {
        return event("xc_init_result", "result", result, "msg", msg);
    }

    public static JSONObject xcAgentLoginResult(int result) {
        return event("xc_agent_login_result", "result", result);
    }

    public static JSONObject xcShowLogin(int showType) {
        return event("xc_show_login", "show_type", showType);
    }

    public static JSONObject xcLoginChoose(int loginType, int loginWay, int loginSubWay) {
        return event("xc_login_choose", "login_type", loginType, "login_way", loginWay, "login_sub_way", loginSubWay);
    }

    public static JSONObject onClickXcLoginButton(int button) {
        return event("xc_click_login_button", "button", button);
    }
}
