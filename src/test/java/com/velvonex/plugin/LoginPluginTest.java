/*
 * Tests LoginPlugin's login flows end to end. Each test starts from host, follows the activities
 * the plugin launches, enters text and clicks by resource id, and then checks the LoginListener
 * entries in log, the velvonex_sp preferences, UserDao and Robolectric shadows. setUp resets every
 * static non-final field of the listed classes so that singletons, call timestamps and menus from
 * earlier tests don't carry over; it then builds host and initializes the plugin, which leaves
 * "init" as log's first entry. waitFor and next make the tests wait for background responses and
 * for newly started activities. Names built from System.nanoTime keep each registered account
 * distinct across tests.
 */
package com.velvonex.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.velvonex.base.bean.*;
import com.velvonex.base.callback.PermissionListener;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.utils.*;
import com.velvonex.plugin.api.*;
import com.velvonex.plugin.callback.LoginListener;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;
import com.velvonex.plugin.login.ui.*;
import com.velvonex.sdk.mkt.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {
    /**
     * The storage permission that the quick game flow requests, and that permissionResults
     * requests directly.
     */
    static final String PERM = "android.permission.WRITE_EXTERNAL_STORAGE";
    Activity host;
    List<String> log = new ArrayList<>();
    LoginPlugin plugin = LoginPlugin.getInstance();
    LoginListener ll = new LoginListener() {
        public void onLoginSuccess(String code) { log.add("login " + code); }
        public void onLoginFail(int code, String msg) { log.add("fail " + code); }
        public void onRegisterSuccess() { log.add("reg"); }
        public void onRegisterFail() { log.add("regfail"); }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        for (Class<?> c : new Class<?>[]{AccountAction.class, OneKeyLoginAction.class, FloatViewManager.class,
                FloatMenuManager.class, SubmenuManager.class, LimitFastCallUtil.class, LoadingDialog.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // A primitive long can't take null, so long fields get 0L and all other fields
                    // get null.
                    f.set(null, f.getType() == long.class ? (Object) 0L : null);
                }
        host = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.init(host, () -> log.add("init"));
    }

    /**
     * Opens the same preference file name and mode 0 (private) that the code under test writes to.
     */
    SharedPreferences sp() { return host.getSharedPreferences("velvonex_sp", 0); }

    void waitFor(BooleanSupplier c) {
        // Idles and checks before the first pause, so a condition that already holds returns at
        // once. Each pause is 20 ms, and the test fails once 8 s have passed.
        for (long end = System.currentTimeMillis() + 8000; ; LockSupport.parkNanos(20000000)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    void waitLog(String prefix) {
        // Looks only at the newest entry, so an earlier matching entry doesn't satisfy it.
        waitFor(() -> !log.isEmpty() && log.get(log.size() - 1).startsWith(prefix));
    }

    <T extends Activity> T next(Class<T> c) {
        // Peeks first so the intent is consumed only once it exists. Building the activity with
        // that intent passes its extras on, such as QuickAccountActivity's action_params.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /**
     * Seeds a config object as JSON under its class name, for example SwitchInfo with
     * quickRegNeedSelect.
     */
    void put(Class<?> c, String json) { sp().edit().putString(c.getName(), json).commit(); }

    void enter(Activity a, String name, String pw) {
        ((EditText) a.findViewById(R.id.vx_name)).setText(name);
        ((EditText) a.findViewById(R.id.vx_password)).setText(pw);
        click(a, R.id.vx_ok);
    }

    /**
     * Registers straight through HttpHelperUtils with password "pw" and waits for the response
     * data, which is returned as the authorization code.
     */
    String register(String name) {
        String[] code = new String[1];
        HttpHelperUtils.register(name, "pw", r -> code[0] = r.getData());
        waitFor(() -> code[0] != null);
        return code[0];
    }

    /**
     * Saves a user with only a name and an authorization code, so that the next login finds a
     * stored account.
     */
    void storeUser(String name, String code) {
        User u = new User();
        u.setUserName(name);
        u.setAuthorizeCode(code);
        UserDao.getInstance().saveUser(u);
    }

    /**
     * Views added through host's window manager; the float views are counted from this list.
     */
    List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews();
    }

    @Test
    public void init() {
        assertEquals("[init]", log.toString());
        assertTrue(sp().getString("EVENTS", "").contains("xc_init_result"));
    }

    @Test
    public void quickGame() {
        // With the permission granted up front, quick game runs without asking for it.
        shadowOf(host.getApplication()).grantPermissions(PERM);
        plugin.login(ll);
        LoginIndexActivity a = next(LoginIndexActivity.class);
        click(a, R.id.vx_quick);
        waitLog("login ");
        assertEquals("reg", log.get(1));
        // Exactly one content resolver insert is expected. The log reads init, reg, login, and the
        // login code equals the newest stored user's authorization code.
        assertEquals(1, shadowOf(a.getContentResolver()).getInsertStatements().size());
        assertTrue(a.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoLoginTipDialog);
        assertEquals(log.get(2), "login " + UserDao.getInstance().getLatestLoginUser(0).getAuthorizeCode());
    }

    @Test
    public void quickGameDenied() {
        plugin.login(ll);
        LoginIndexActivity a = next(LoginIndexActivity.class);
        click(a, R.id.vx_quick);
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        // Request code 1000 with result -1 (denied): login still goes ahead, and the time of the
        // request is saved.
        a.onRequestPermissionsResult(1000, new String[]{PERM}, new int[]{-1});
        waitLog("login ");
        assertTrue(sp().getInt("LAST_REQUEST_STORAGE_PERMISSION_TIME", 0) > 0);
        // On a second attempt 500 ms later, no permission is requested and log reaches 5 entries
        // (init, reg, login, reg, login). Neither activity writes to the content resolver.
        LockSupport.parkNanos(500000000);
        LoginIndexActivity b = Robolectric.buildActivity(LoginIndexActivity.class).setup().get();
        click(b, R.id.vx_quick);
        waitFor(() -> log.size() == 5);
        assertNull(shadowOf(b).getLastRequestedPermission());
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(b.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void quickGameSelect() {
        // quickRegNeedSelect adds a QuickAccountActivity step that shows the generated name before
        // login.
        put(ConfigInfo.SwitchInfo.class, "{\"quickRegNeedSelect\":true}");
        plugin.login(ll);
        click(next(LoginIndexActivity.class), R.id.vx_quick);
        QuickAccountActivity q = next(QuickAccountActivity.class);
        User u = (User) q.getIntent().getBundleExtra("action_params").getSerializable("USER");
        assertTrue(((TextView) q.findViewById(R.id.vx_tip)).getText().toString().contains(u.getUserName()));
        click(q, R.id.vx_ok);
        waitLog("login ");
        assertEquals("[init, reg, " + log.get(2) + "]", log.toString());
        assertEquals(u.getUserName(), UserDao.getInstance().getLatestLoginUser(0).getUserName());
    }

    @Test
    public void accountLogin() {
        // nobody is prefixed to a registered name and is never registered itself, so it always
        // counts as an unknown account.
        String name = "a" + System.nanoTime(), nobody = "x" + name;
        register(name);
        plugin.login(ll);
        click(next(LoginIndexActivity.class), R.id.vx_account);
        AccountLoginActivity a = next(AccountLoginActivity.class);
        enter(a, nobody, "pw");
        // An unknown account raises LOGIN_FAIL_COUNT to 1. A wrong password instead raises
        // ACCOUNT_INFO_ERROR_FAIL_COUNT, shows "wrong password" and sets LOGIN_FAIL_COUNT back to
        // 0.
        waitFor(() -> sp().getInt("LOGIN_FAIL_COUNT", 0) == 1);
        enter(a, name, "bad");
        waitFor(() -> sp().getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0) == 1);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sp().getInt("LOGIN_FAIL_COUNT", -1));
        // Three unknown-account failures open LoginFailTipActivity; going back clears
        // ACCOUNT_INFO_ERROR_FAIL_COUNT and starts a new login activity.
        for (int i = 0; i < 3; i++) enter(a, nobody, "pw");
        click(next(LoginFailTipActivity.class), R.id.vx_back);
        assertEquals(0, sp().getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", -1));
        a = next(AccountLoginActivity.class);
        // Three wrong passwords open AccountInfoErrorTipActivity; going back finishes a and starts
        // another AccountLoginActivity.
        for (int i = 0; i < 3; i++) enter(a, name, "bad");
        click(next(AccountInfoErrorTipActivity.class), R.id.vx_back);
        assertTrue(a.isFinishing());
        a = next(AccountLoginActivity.class);
        enter(a, name, "bad");
        waitFor(() -> sp().getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", 0) == 1);
        // None of these failures reaches the listener. A correct password logs in and resets the
        // error count to 0.
        assertEquals("[init]", log.toString());
        enter(a, name, "pw");
        waitLog("login ");
        assertEquals(0, sp().getInt("ACCOUNT_INFO_ERROR_FAIL_COUNT", -1));
    }

    @Test
    public void register() {
        plugin.login(ll);
        click(next(LoginIndexActivity.class), R.id.vx_register);
        AccountRegisterActivity r = next(AccountRegisterActivity.class);
        // A name with a space gives regfail. The log then runs init, regfail, reg, login, which
        // puts reg at index 2.
        enter(r, "bad name", "pw");
        waitLog("regfail");
        enter(r, "r" + System.nanoTime(), "pw");
        waitLog("login ");
        assertEquals("reg", log.get(2));
        assertTrue(r.isFinishing());
    }

    @Test
    public void oneKeyToPhoneLogin() {
        String phone = "1" + System.nanoTime();
        register(phone);
        // showOneKeyLogin makes PhoneLoginActivity the first screen. Going back from it opens
        // another PhoneLoginActivity, where the phone number and password log in.
        put(ConfigInfo.SwitchInfo.class, "{\"showOneKeyLogin\":true}");
        plugin.login(ll);
        click(next(PhoneLoginActivity.class), R.id.vx_back);
        enter(next(PhoneLoginActivity.class), phone, "pw");
        waitLog("login ");
        User u = UserDao.getInstance().getLatestLoginUser(0);
        // The phone number and user type 3 are joined as text, for example "1123453" for phone
        // "112345".
        assertEquals(phone + 3, u.getPhoneNumber() + u.getUserType());
    }

    @Test
    public void protocol() {
        plugin.login(ll);
        click(next(LoginIndexActivity.class), R.id.vx_account);
        AccountLoginActivity a = next(AccountLoginActivity.class);
        click(a, R.id.vx_protocol);
        ProtocolActivity p = next(ProtocolActivity.class);
        WebView w = (WebView) ((ViewGroup) p.findViewById(R.id.vx_web)).getChildAt(0);
        // The protocol page loads this URL in the WebView, while the login activity stays open
        // underneath.
        assertEquals("http://127.0.0.1:28188/velvonex/page/agreement?logo=true", shadowOf(w).getLastLoadedUrl());
        assertFalse(a.isFinishing());
    }

    @Test
    public void autoLogin() {
        String name = "s" + System.nanoTime();
        String code;
        storeUser(name, code = register(name));
        plugin.login(ll);
        waitLog("login ");
        // Auto login returns a code different from the registered one and shows
        // AutoLoginTipDialog.
        assertNotEquals("login " + code, log.get(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoLoginTipDialog);
        // A stored code of "expired" opens AccountLoginActivity instead, with a toast,
        // LOGIN_FAIL_COUNT at 1 and IS_SWITCH_ACCOUNT false.
        storeUser(name, "expired");
        plugin.login(ll);
        next(AccountLoginActivity.class);
        assertEquals("login expired", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sp().getInt("LOGIN_FAIL_COUNT", 0));
        assertFalse(sp().getBoolean("IS_SWITCH_ACCOUNT", true));
    }

    @Test
    public void simpleLogin() {
        // The velvonex_simple_login metadata flag makes login finish with no activity and no
        // dialog, both the first time and again after logout.
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                .applicationInfo.metaData.putBoolean("velvonex_simple_login", true);
        plugin.login(ll);
        waitLog("login ");
        plugin.logout(() -> log.add("out"));
        plugin.login(ll);
        waitLog("login ");
        assertEquals("[init, " + log.get(1) + ", out, " + log.get(3) + "]", log.toString());
        assertFalse(sp().getBoolean("IS_SWITCH_ACCOUNT", false));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        storeUser("e" + System.nanoTime(), "expired");
        plugin.login(ll);
        waitLog("fail ");
        // After an expired stored user, login fails with code 22, and half a second later no
        // further entry has been added.
        LockSupport.parkNanos(500000000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail 22", log.get(4));
        assertEquals(5, log.size());
    }

    @Test
    public void loginResponseFloatLogout() {
        String name = "r" + System.nanoTime();
        storeUser(name, register(name));
        plugin.login(ll);
        waitLog("login ");
        String code = log.get(1).substring(6);
        // onLoginResponse saves the uid and token on the newest stored user and marks StateManager
        // as logged in.
        plugin.onLoginResponse("uid1", code);
        User u = UserDao.getInstance().getLatestLoginUser(0);
        assertEquals(name + " uid1 " + code, u.getUserName() + " " + u.getUserId() + " " + u.getAccessToken());
        assertTrue(StateManager.getInstance().isLogin());
        int n = windowViews().size();
        // Role type 2 adds no window view. Type 1 adds one at once and a second one later, and
        // logout removes both.
        plugin.reportRoleInfo(2, new Role());
        assertEquals(n, windowViews().size());
        plugin.reportRoleInfo(1, new Role());
        assertEquals(n + 1, windowViews().size());
        waitFor(() -> windowViews().size() == n + 2);
        plugin.logout(() -> log.add("out"));
        assertEquals("out", log.get(2));
        assertEquals(n, windowViews().size());
        // Logout sets IS_SWITCH_ACCOUNT and clears IS_AUTO_LOGIN, so the next login opens
        // AccountLoginActivity instead of signing in automatically.
        assertTrue(sp().getBoolean("IS_SWITCH_ACCOUNT", false));
        assertFalse(sp().getBoolean("IS_AUTO_LOGIN", true));
        assertFalse(StateManager.getInstance().isLogin());
        plugin.login(ll);
        next(AccountLoginActivity.class);
    }

    @Test
    public void permissionResults() {
        AccountAction.getInstance().requestPermissions(host, new String[]{PERM}, new PermissionListener() {
            public void onGranted() { log.add("granted"); }
            public void onDenied(List<String> denied) { log.add("denied " + denied); }
        });
        assertEquals(PERM, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        String[] p = {PERM};
        // Request code 999 and an empty grant array are both ignored. Result -1 then reports the
        // denial, and a later 0 still reports granted, so the listener stays registered after a
        // denial.
        plugin.onRequestPermissionsResult(host, 999, p, new int[]{0});
        plugin.onRequestPermissionsResult(host, 1000, p, new int[0]);
        plugin.onRequestPermissionsResult(host, 1000, p, new int[]{-1});
        plugin.onRequestPermissionsResult(host, 1000, p, new int[]{0});
        assertEquals("[init, denied [" + PERM + "], granted]", log.toString());
    }
}
