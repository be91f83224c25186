/*
 * Tests MengquChannel against the Sollarix and El SDK classes, with StandInServer started once for
 * the whole class. setUp clears ElManager.instance, builds an activity, creates a new channel and
 * waits for its init callback, so every test starts from an initialized channel. Callbacks append
 * strings to got, which is a CopyOnWriteArrayList so that writes from callbacks are safe alongside
 * the test's reads. until polls a condition while draining the main looper, and await returns the
 * first entry with a given prefix. The static lists in ElBackend record role and order requests
 * and are read at the index given by their size just before each call.
 */
package com.velvonex.mengqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.el.sdk.management.ElManager;
import com.el.sdk.mainchl.SDKManagementImpl;
import com.quicksdk.User;
import com.sollarix.psdk.SollaRix;
import com.sollarix.psdk.adapter.ChannelAdapter;
import com.sollarix.psdk.plugin.IChannel;
import com.sollarix.utils.SDKUtils;
import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.ElBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MengquChannelTest {
    private final List<String> got = new CopyOnWriteArrayList<>();
    private Activity act;
    private MengquChannel channel;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // lifecyclePassesToElManager only constructs its ElManager subclass, yet the channel then
        // reaches it. Clearing instance here keeps such an object from carrying into later tests.
        ElManager.instance = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new MengquChannel();
        channel.setLogoutListener(() -> got.add("logout"));
        channel.init(act, new InitListener() {
            public void initSuccess() {
                got.add("init");
            }

            public void initFail(int code, String msg) {
                got.add("initFail");
            }
        });
        await("init");
    }

    /**
     * Allows at most 500 rounds of 10 ms, about 5 s, then fails through the final assertion if the
     * condition still doesn't hold.
     */
    private void until(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    private String await(String prefix) throws InterruptedException {
        until(() -> got.stream().anyMatch(s -> s.startsWith(prefix)));
        // Returns the earliest match, which is why pay clears got before the next order.
        return got.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
    }

    private String login() throws InterruptedException {
        channel.login(new CallBackListener<LoginInfo>() {
            public void onSuccess(LoginInfo info) {
                got.add("login:" + info.getLoginParams().optString("token"));
            }

            public void onFailure(int code, String msg) {
                got.add("fail:" + code);
            }
        });
        // Strips the 6-character "login:" prefix to leave the token.
        return await("login:").substring(6);
    }

    private Map<String, String> pay(String id, int money, String name) throws InterruptedException {
        Order order = new Order();
        order.setVelvonexOrderId(id);
        order.setProductId("p1");
        order.setMoney(money);
        order.setProductName(name);
        // The order size is taken before paying, so the entry at index n is this order's request.
        int n = ElBackend.ORDERS.size();
        channel.pay(order, new PayListener() {
            public void paySuccess(String orderId) {
                got.add("paid:" + orderId);
            }

            public void payFail() {
                got.add("payFail");
            }
        });
        // The prefix "pa" matches both "paid:" and "payFail", so a failed payment shows up as a
        // mismatch instead of a timeout.
        assertEquals("paid:" + id, await("pa"));
        got.clear();
        return ElBackend.ORDERS.get(n);
    }

    @Test
    public void initLoadsJYImplAndElInit() {
        assertTrue(SDKUtils.getSP(act, "isAgreedPrivacy", false));
        // Init stores isAgreedPrivacy and installs a JYImpl class as
        // SDKManagementImpl.sdkCpInterface.
        assertTrue(SDKManagementImpl.sdkCpInterface.getClass().getName().startsWith("com.sollarix.channel.JYImpl"));
    }

    @Test
    public void loginEndsInTokenCheck() throws Exception {
        // The token handed to the listener must be one that ElBackend issued.
        assertTrue(ElBackend.TOKENS.contains(login()));
        // Reaches the channel adapter held by SollaRix and calls its login callback with a token
        // the backend never issued; the verify step fails and onFailure reports code 0.
        Field ch = SollaRix.class.getDeclaredField("channel");
        Field cb = ChannelAdapter.class.getDeclaredField("loginCallBack");
        ch.setAccessible(true);
        cb.setAccessible(true);
        ((IChannel.LoginCallBack) cb.get(ch.get(SollaRix.getInstance()))).doLoginVerify("forged");
        assertEquals("fail:0", await("fail:"));
    }

    @Test
    public void logoutReachesListener() throws Exception {
        channel.logout();
        await("logout");
    }

    @Test
    public void roleThenPay() throws Exception {
        login();
        Role role = new Role();
        role.setServerId("s1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel(5);
        int n = ElBackend.ROLES.size();
        channel.uploadRoleInfo(1, role);
        // Waits until both the local role info is set and the backend has recorded a new role
        // request.
        until(() -> User.getInstance().getGameRoleInfo() != null && ElBackend.ROLES.size() > n);
        Map<String, String> r = ElBackend.ROLES.get(n);
        assertEquals("1 r1 5", r.get("type") + " " + r.get("role_id") + " " + r.get("role_level"));

        // Worked case: money 600 arrives as "6", the name "60 Diamond" splits into product_name
        // "Diamond" and product_num 60, product_dest keeps the full name, cp_ext is 1023 and
        // role_id comes from the uploaded role.
        Map<String, String> o = pay("vx1", 600, "60 Diamond");
        assertEquals("6 Diamond 60 1023 vx1 60 Diamond r1", o.get("money") + " " + o.get("product_name") + " "
                + o.get("product_num") + " " + o.get("cp_ext") + " " + o.get("cp_order_no") + " " + o.get("product_dest") + " " + o.get("role_id"));
        // another product goes as one unit under its own name; cents below a unit are dropped
        o = pay("vx2", 650, "Gold");
        assertEquals("6 Gold 1", o.get("money") + " " + o.get("product_name") + " " + o.get("product_num"));
    }

    @Test
    public void exitShowsElDialog() {
        // Exit only shows El's alert dialog; the exit callback doesn't run until the dialog is
        // answered.
        channel.exit(act, () -> got.add("exit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(got.contains("exit"));
    }

    @Test
    public void lifecyclePassesToElManager() {
        // b is built but not set up; it serves only as a marker for which activity is forwarded.
        final Activity b = Robolectric.buildActivity(Activity.class).get();
        final List<String> calls = new ArrayList<>();
        new ElManager() {
            // A call is recorded with "?" appended whenever the activity passed is not b.
            void rec(String s, Activity a) {
                calls.add(a == b ? s : s + "?");
            }

            public void onCreate(Activity a) { rec("create", a); }
            public void onStart(Activity a) { rec("start", a); }
            public void onResume(Activity a) { rec("resume", a); }
            public void onPause(Activity a) { rec("pause", a); }
            public void onStop(Activity a) { rec("stop", a); }
            public void onRestart(Activity a) { rec("restart", a); }
            public void onDestroy(Activity a) { rec("destroy", a); }
            public void onNewIntent(Activity a, Intent i) { rec("intent", a); }
            public void onActivityResult(Activity a, int q, int r, Intent d) { rec("result" + q + r, a); }
            public void onRequestPermissionsResult(Activity a, int q, String[] p, int[] g) { rec("perm" + q, a); }
            public void onConfigurationChanged(Activity a, Configuration c) { rec("config", a); }
        };
        // Only onCreate and onResume receive b, yet the expected list has no "?", so every
        // forwarded call must carry the activity from onCreate. result71 comes from request 7 and
        // result 1.
        channel.onCreate(b);
        channel.onStart(act);
        channel.onResume(b);
        channel.onPause(act);
        channel.onStop(act);
        channel.onRestart(act);
        channel.onNewIntent(act, new Intent());
        channel.onActivityResult(act, 7, 1, null);
        channel.onRequestPermissionsResult(act, 9, new String[0], new int[0]);
        channel.onConfigurationChanged(act, new Configuration());
        channel.onDestroy(act);
        assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "restart", "intent", "result71", "perm9", "config", "destroy"), calls);
    }
}
