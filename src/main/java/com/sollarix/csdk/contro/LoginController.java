/*
 * Singleton that runs the SDK login. If visitor mode and auto login are on and the newest saved
 * login was a visitor's, login replays that account silently. Otherwise it builds a BoxDialog with
 * account and password fields plus optional visitor and protocol entries. Every path ends in
 * request, which posts to login through ApiTask. On success it saves the user, keeps the reply's
 * popup, closes the dialog, marks FunSDK as Logined, shows the Floating label and reports code
 * 1000 with the token. A failure shows a toast and reports 1001. The setters must run before login
 * for their settings to apply.
 */
package com.sollarix.csdk.contro;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sollarix.csdk.FunSDK;
import com.sollarix.csdk.bean.User;
import com.sollarix.csdk.ui.BoxDialog;
import com.sollarix.csdk.ui.ToastUtil;
import com.sollarix.csdk.ui.WebDialog;
import com.sollarix.psdk.task.ApiListener;
import com.sollarix.psdk.task.ApiTask;
import com.sollarix.utils.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {
    private static LoginController instance;
    /**
     * Turns on both the visitor button and, together with autoLogin, the silent replay of a stored
     * visitor account.
     */
    private boolean visitorOn;
    /**
     * Set by setVisitorOn and cleared by destroy, so after a logout the dialog shows until
     * setVisitorOn sets it again.
     */
    private boolean autoLogin;
    /**
     * Shows the protocol link only when protocolUrl is also non-empty.
     */
    private boolean protocol;
    private String protocolUrl;
    private JSONObject idVerifyReward;
    /**
     * The popup field of the most recent successful reply, or empty text if the reply lacked it;
     * FirstWebDialog loads it.
     */
    private String popup;
    /**
     * Null until the first successful login and again after destroy.
     */
    private User currUser;
    /**
     * Stays null on the silent visitor path, which is why onResponse checks it before dismissing.
     */
    private BoxDialog dialog;

    public static synchronized LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    public void setVisitorOn(boolean on, boolean autoLogin, boolean protocol) {
        this.visitorOn = on;
        this.autoLogin = autoLogin;
        this.protocol = protocol;
    }

    public void setProtocolUrl(String url) {
        protocolUrl = url;
    }

    public void setIdVerifyReward(JSONObject reward) {
        idVerifyReward = reward;
    }

    public String getPopup() {
        return popup;
    }

    public User getCurrUser() {
        return currUser;
    }

    public void login(final Activity act) {
        // DBHelper.init must have run, because this queries its database.
        User last = DBHelper.getInstance().getLastVisitor();
        if (visitorOn && autoLogin && last != null) {
            // Sends the stored account with visitor true, so request posts visitor false because
            // account is not null, yet saves the row as a visitor again and keeps auto login
            // working next time.
            request(act, last.getAccount(), last.getPassword(), true);
            return;
        }
        dialog = new BoxDialog(act);
        final EditText account = dialog.addEdit(ResourceHelper.getStringById(act, "sollarix_account"));
        final EditText password = dialog.addEdit(ResourceHelper.getStringById(act, "sollarix_password"));
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialog.addButton(ResourceHelper.getStringById(act, "sollarix_login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(act, account.getText().toString(), password.getText().toString(), false);
            }
        });
        if (visitorOn) {
            // A null account makes request post visitor true, which asks the server for a new
            // visitor account.
            dialog.addButton(ResourceHelper.getStringById(act, "sollarix_visitor"), v -> request(act, null, null, true));
        }
        if (protocol && !TextUtils.isEmpty(protocolUrl)) {
            // Each tap opens a new WebDialog on the protocol page.
            dialog.addText(ResourceHelper.getStringById(act, "sollarix_protocol")).setOnClickListener(v -> new WebDialog(act).show(protocolUrl));
        }
        // Not cancellable, so the back key cannot close the dialog; only a successful login
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** visitor: a visitor's account, a new one when account is null. */
    private void request(final Activity act, String account, String password, final boolean visitor) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("password", password);
            // True only for a brand-new visitor: visitor=true with account=null gives true, and a
            // replayed visitor with an account gives false.
            params.put("visitor", visitor && account == null);
        } catch (JSONException ignored) {
        }
        ApiTask.post(act, "login", params, new ApiListener() {
            @Override
            public void onFailed(int code, String msg, JSONObject retobj) {
                // The dialog stays open for another try.
                ToastUtil.showToast(act, msg, false, true);
                FunSDK.getInstance().getListener().onLogin(1001, msg);
            }

            @Override
            public void onResponse(JSONObject data) {
                // Missing fields become empty text or age 0 rather than failing.
                currUser = new User(data.optString("account"), data.optString("password"), data.optInt("age"));
                // The visitor flag saved here decides whether getLastVisitor returns this user on
                // the next login.
                DBHelper.getInstance().saveUser(currUser, visitor);
                popup = data.optString("popup");
                if (dialog != null) dialog.dismiss();
                dialog = null;
                FunSDK.getInstance().setStatus(FunSDK.Status.Logined);
                Floating.getInstance().showFloat(act);
                // The game receives the token, or empty text if the reply lacked one, with success
                // code 1000.
                FunSDK.getInstance().getListener().onLogin(1000, data.optString("token"));
            }
        });
    }

    /**
     * Closes any open login dialog and forgets the current user.
     */
    public void destroy() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
        currUser = null;
        // A logout ends the visitor's automatic login until the next init sets it again.
        autoLogin = false;
    }
}
