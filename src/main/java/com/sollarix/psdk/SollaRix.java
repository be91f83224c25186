/*
 * Single entry point the game calls. init reads sollarix/channel.json from assets, creates the
 * IChannel class it names by reflection, and keeps the channel id and params; login, logout, role
 * submission, pay and exit are then forwarded to that channel. Results reach the game through the
 * GameListener given to init, and login adds a server verify step through ApiTask before
 * reporting. Activity lifecycle calls go to an ActivityAdapter that does nothing until setActivity
 * replaces it. init has to run first, because the login, logout, role, pay and exit methods all
 * call the channel it creates.
 */
package com.sollarix.psdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sollarix.psdk.adapter.ActivityAdapter;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;
import com.sollarix.psdk.task.ApiListener;
import com.sollarix.psdk.task.ApiTask;
import com.sollarix.utils.SDKLogger;
import com.sollarix.utils.SDKUtils;

import java.util.Collections;

import org.json.JSONObject;

public class SollaRix {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SollaRix instance;
    /**
     * Set by init and refreshed by onCreate and onResume; login passes it to ApiTask.post as the
     * Context.
     */
    private Activity mainActivity;
    private GameListener listener;
    private IChannel channel;
    /**
     * An empty anonymous subclass, so lifecycle forwarding is a no-op rather than a null
     * dereference until setActivity installs a real adapter.
     */
    private ActivityAdapter activityAdapter = new ActivityAdapter() {
    };
    /**
     * Starts as an empty object, so getChannelParams returns an empty object rather than null
     * until init reads the config.
     */
    private JSONObject channelParams = new JSONObject();
    private int channelId;
    /**
     * The last role given to submitRoleData; it is null before that, and pay hands it to the
     * channel unchanged.
     */
    private RoleInfo currentRole;

    public static SollaRix getInstance() {
        if (instance == null) {
            instance = new SollaRix();
        }
        return instance;
    }

    /**
     * Stores isAgreedPrivacy = true in the SDK preferences. Any failure, including a null
     * application from the reflective call, is only logged.
     */
    public void agreedPrivacy() {
        try {
            // Called before init (no activity kept yet), so the application context is used.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SDKUtils.saveSP(app, "isAgreedPrivacy", true);
        } catch (Exception e) {
            SDKLogger.d("SollaRix", "agreedPrivacy: " + e);
        }
    }

    /**
     * Any failure reading or parsing the config, or loading the channel class, reports
     * onInit(1001) and returns before channel.init runs. The config needs the keys channelId
     * (int), params (object) and channel (class name).
     */
    public void init(Activity activity, GameListener listener) {
        this.mainActivity = activity;
        this.listener = listener;
        try {
            // getAssetsFile returns an empty string when the asset is missing, and the JSONObject
            // constructor then throws into the catch below.
            JSONObject config = new JSONObject(SDKUtils.getAssetsFile(activity, "sollarix/channel.json"));
            channelId = config.getInt("channelId");
            channelParams = config.getJSONObject("params");
            // The class must implement IChannel and have an accessible no-arg constructor; a wrong
            // type fails the cast and is caught like the other errors.
            channel = (IChannel) Class.forName(config.getString("channel")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            SDKLogger.d("SollaRix", "channel config: " + e);
            listener.onInit(1001);
            return;
        }
        // On success no onInit call is made here.
        channel.init();
    }

    public void login() {
        // The channel calls doLoginVerify with its token, and the token is posted to the verify
        // path. A reply with code 0 reports onLogin(1000, token); any failed reply or exception
        // reports onLogin(1001, msg).
        channel.login(new IChannel.LoginCallBack() {
            @Override
            public void doLoginVerify(final String token) {
                // The body is {"token": token}; both callbacks run on the main thread through
                // ApiTask.
                ApiTask.post(mainActivity, "verify", new JSONObject(Collections.singletonMap("token", token)), new ApiListener() {
                    @Override
                    public void onFailed(int code, String msg, JSONObject retobj) {
                        listener.onLogin(1001, msg);
                    }

                    @Override
                    public void onResponse(JSONObject data) {
                        // The game receives the channel's own token; nothing from the verify reply
                        // is passed on.
                        listener.onLogin(1000, token);
                    }
                });
            }
        });
    }

    public void logout() {
        channel.logout();
    }

    public void submitRoleData(RoleInfo roleInfo) {
        currentRole = roleInfo;
        channel.submitExtraData(roleInfo);
    }

    public void pay(Payment payment) {
        channel.pay(currentRole, payment);
    }

    /**
     * A channel with its own exit UI handles exit itself; otherwise the game is told at once
     * through onExit.
     */
    public void exit() {
        if (channel.hasExitUI()) {
            channel.exit();
        } else {
            listener.onExit();
        }
    }

    /**
     * Replaces the lifecycle adapter; lifecycle calls made before this reach the default no-op
     * adapter.
     */
    public void setActivity(ActivityAdapter activityAdapter) {
        this.activityAdapter = activityAdapter;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public GameListener getListener() {
        return listener;
    }

    public JSONObject getChannelParams() {
        return channelParams;
    }

    public int getChannelId() {
        return channelId;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityAdapter.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        activityAdapter.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the newest activity so that getMainActivity and later ApiTask calls use it.
     */
    public void onCreate(Activity activity) {
        mainActivity = activity;
        activityAdapter.onCreate();
    }

    public void onDestroy() {
        activityAdapter.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        activityAdapter.onNewIntent(intent);
    }

    public void onPause() {
        activityAdapter.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        activityAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        activityAdapter.onRestart();
    }

    /**
     * Refreshes the stored activity on each resume, as onCreate does.
     */
    public void onResume(Activity activity) {
        mainActivity = activity;
        activityAdapter.onResume();
    }

    public void onStart() {
        activityAdapter.onStart();
    }

    public void onStop() {
        activityAdapter.onStop();
    }
}
