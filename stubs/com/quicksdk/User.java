package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Stand-in for the channel SDK's sign-in: a local device user with a fresh token each login. */
public class User {
    private static final User instance = new User();
    private GameRoleInfo role;

    public static User getInstance() {
        return instance;
    }

    /**
     * Signs in at once with no screen, unlike the channel SDK's login call, which shows the
     * channel's login UI.
     */
    public void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("quicksdk", Activity.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        role = roleInfo;
    }

    public GameRoleInfo getGameRoleInfo() {
        return role;
    }
}
