/*
 * Robolectric tests that drive ElManager against a local StandInServer, started once per class,
 * and record each SDKDockingInterface callback as a text event in a queue. Before each test the
 * ElManager and SDKSCHLImpl singletons are cleared and a fresh activity is built; afterwards
 * ElBackend's app key, its web-store switch and the default uncaught handler are restored. Helpers
 * chain the usual flow of init, login, role report and pay. next polls the queue while running the
 * main looper, so callbacks posted to it get the chance to fire.
 */
package com.el.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.el.sdk.bean.CpuserDao;
import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.management.ElManager;
import com.el.sdk.schlimpl.SDKSCHLImpl;
import com.quicksdk.User;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.*;

import standin.ElBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ElManagerTest {
    /**
     * A blocking queue, so events added on any thread are seen by the polling test thread.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private Activity activity;
    private ElManager el;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Clearing the singletons keeps state from one test out of the next.
        ElManager.instance = null;
        SDKSCHLImpl.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        el = ElManager.getInstance();
    }

    @After
    public void tearDown() {
        // Restores backend switches that single tests change.
        ElBackend.appKey = "el-app-key-demo";
        ElBackend.payByWebStore = false;
        // Removes the handler that unreachableServerIsReportedNotThrown installs.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Runs pending main-looper work before each check and sleeps 20 ms after a null, returning the
     * first non-null value, or null after about tries × 20 ms.
     */
    private <T> T await(Callable<T> c, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = c.call();
            if (t != null) return t;
            Thread.sleep(20);
        }
        return null;
    }

    private String next() throws Exception {
        // Waits up to about 5 s (250 × 20 ms) for the next event.
        return await(events::poll, 250);
    }

    private void init() {
        el.SDKinit(activity, true, new SDKDockingInterface() {
            public void sdk_initOnSuccess(int i) { events.add("init " + i); }
            // The login event holds uid, name and token separated by spaces, which
            // loginStoresServerToken splits into four parts.
            public void sdk_loginOnSuccess(CpuserDao u) { events.add("login " + u.getUid() + " " + u.getUname() + " " + u.getToken()); }
            public void sdk_loginoutOnsuccess(int i) { events.add("logout " + i); }
            // Arguments are joined without spaces, so an event of exactly pay 0 means both strings
            // were empty.
            public void sdk_payOnsuccess(int i, String s, String s1) { events.add("pay " + i + s + s1); }
            public void sdk_releOnsuccess(int i) { events.add("role " + i); }
        });
    }

    private String login() throws Exception {
        init();
        // Checks init answered 0 before logging in, then returns the raw login event.
        assertEquals("init 0", next());
        el.SDKlogin(activity);
        return next();
    }

    private void reportRole() throws Exception {
        SdkRoleBean role = new SdkRoleBean();
        role.setRole_id("r7");
        role.setRole_name("hero");
        role.setServer_id("s1");
        // reportRole then requires the role event to answer 0.
        role.setType(2);
        el.SDKupRoleInfo(activity, role);
        assertEquals("role 0", next());
    }

    private void pay() {
        SDKpayBean bean = new SDKpayBean();
        bean.setRole_id("r7");
        bean.setCp_order_no("o1");
        bean.setProduct_id("gem");
        bean.setProduct_num("60");
        bean.setMoney("6");
        el.SDKpay(activity, bean);
    }

    @Test
    public void initIsAnsweredByServer() throws Exception {
        init();
        assertEquals("init 0", next());
        // With a different app key, the same init must answer 1.
        ElBackend.appKey = "another-key";
        init();
        assertEquals("init 1", next());
    }

    @Test
    public void loginStoresServerToken() throws Exception {
        String[] u = login().split(" ");
        assertEquals("login", u[0]);
        // The user name must be el followed by the uid, e.g. uid 5 gives the name el5.
        assertEquals("el" + u[1], u[2]);
        // The token must also be saved in the user preferences file and be known to the backend.
        assertEquals(u[3], activity.getSharedPreferences("user", 0).getString("token", null));
        assertTrue(ElBackend.TOKENS.contains(u[3]));
    }

    @Test
    public void logoutIsReported() throws Exception {
        init();
        // Takes the init event off the queue so only the logout event is left.
        next();
        el.SDKloguot(activity);
        assertEquals("logout 0", next());
    }

    @Test
    public void roleReportReachesServerAndChannel() throws Exception {
        String token = login().split(" ")[3];
        reportRole();
        // Runs any remaining main-looper work before reading the channel's role info.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r7", User.getInstance().getGameRoleInfo().getGameRoleID());
        // The last role the backend received must carry the login token and the role id.
        Map<String, String> sent = ElBackend.ROLES.get(ElBackend.ROLES.size() - 1);
        assertEquals(token, sent.get("token"));
        assertEquals("r7", sent.get("role_id"));
    }

    @Test
    public void payNeedsRoleThenBillingAnswersUnpaid() throws Exception {
        login();
        // Order count taken before paying, to show that one order is made even without a role.
        int orders = ElBackend.ORDERS.size();
        pay();
        // Waits up to about 5 s for work to reach the main looper and then runs it, so a missing
        // pay event is not just a late one.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        // No pay event yet: without a reported role, the flow stops once the order is made.
        assertNull(events.poll());
        assertEquals(orders + 1, ElBackend.ORDERS.size());
        reportRole();
        pay();
        // After the role report, the same payment must answer pay 0.
        assertEquals("pay 0", next());
    }

    @Test
    public void payBySwitchOneOpensWebStore() throws Exception {
        login();
        reportRole();
        // With this switch on, the test expects pay to open a dialog whose web view loads the
        // store.
        ElBackend.payByWebStore = true;
        pay();
        // Waits for the latest dialog and its content frame; the web view is taken as that frame's
        // first child.
        ViewGroup content = await(() -> ShadowDialog.getLatestDialog() == null ? null
                : (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content), 250);
        String url = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        // The store URL must carry an order number starting with el.
        assertTrue(url, url.startsWith("http://127.0.0.1:28188/el/store?order_no=el"));
        // The web store path must not send a pay event by itself.
        assertNull(events.poll());
    }

    @Test
    public void unknownTokenIsRefused() throws Exception {
        init();
        next();
        int roles = ElBackend.ROLES.size();
        reportRole();
        // With no login there is no known token: reportRole still requires role 0, yet the backend
        // must record no new role.
        assertEquals(roles, ElBackend.ROLES.size());
    }

    @Test
    public void unreachableServerIsReportedNotThrown() throws Exception {
        // Turns any uncaught exception on any thread into a crash event, which would make a later
        // null or equality check fail.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> events.add("crash " + e));
        // Points the el_base_url metadata at port 1 on localhost, where the test expects no
        // server.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("el_base_url", "http://127.0.0.1:1/el/");
        init();
        // An unreachable server makes init answer 1 rather than throw.
        assertEquals("init 1", next());
        reportRole();
        pay();
        // Pay is still expected to answer 0 with the server unreachable.
        assertEquals("pay 0", next());
        el.SDKlogin(activity);
        // Login must produce no event at all, crash included, within about 1 s (50 × 20 ms).
        assertNull(await(events::poll, 50));
    }

    @Test
    public void exitShowsConfirmDialog() {
        el.SDKexit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Exit must show an alert dialog at once, with no init or login first.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void giftAndLifecycleReachChannelBridge() {
        final List<String> calls = new ArrayList<>();
        // The test expects ElManager to forward to this new subclass; each method records one tag.
        new SDKSCHLImpl() {
            public void showMenu(Activity a) { calls.add("menu"); }
            public void onActivityResult(Activity a, int r, int c, Intent d) { calls.add("result"); }
            public void onConfigurationChanged(Activity a, android.content.res.Configuration c) { calls.add("config"); }
            public void onCreate(Activity a) { calls.add("create"); }
            public void onDestroy(Activity a) { calls.add("destroy"); }
            public void onNewIntent(Activity a, Intent i) { calls.add("intent"); }
            public void onPause(Activity a) { calls.add("pause"); }
            public void onRequestPermissionsResult(Activity a, int r, String[] p, int[] g) { calls.add("perm"); }
            public void onRestart(Activity a) { calls.add("restart"); }
            public void onResume(Activity a) { calls.add("resume"); }
            public void onStart(Activity a) { calls.add("start"); }
            public void onStop(Activity a) { calls.add("stop"); }
        };
        el.SDKgiftPackage(activity);
        // Both gift calls are expected to reach showMenu, which is why menu appears twice.
        el.SDKturntableGift(activity);
        el.onActivityResult(activity, 1, 0, null);
        el.onConfigurationChanged(activity, null);
        el.onCreate(activity);
        el.onDestroy(activity);
        el.onNewIntent(activity, new Intent());
        el.onPause(activity);
        el.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        el.onRestart(activity);
        el.onResume(activity);
        el.onStart(activity);
        el.onStop(activity);
        // The list follows the order of the calls above, one entry per call.
        assertEquals(Arrays.asList("menu", "menu", "result", "config", "create", "destroy", "intent", "pause",
                "perm", "restart", "resume", "start", "stop"), calls);
    }
}
