package com.velvonex.plugin.floatmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import com.velvonex.base.bean.*;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.webview.JsImplManager;
import com.velvonex.plugin.api.*;
import com.velvonex.plugin.callback.LoginListener;
import com.velvonex.plugin.floatmenu.menu.*;
import com.velvonex.plugin.floatmenu.submenu.*;
import com.velvonex.plugin.floatmenu.submenu.account.AccountJsImpl;
import com.velvonex.plugin.floatmenu.submenu.customer.CustomerJsImpl;
import com.velvonex.sdk.mkt.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import standin.*;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    Activity a;
    LoginPlugin p = LoginPlugin.getInstance();
    /**
     * Set by the quickAccount callback, which can arrive after the call returns, so setUp polls
     * for it with waitFor.
     */
    User u;
    /**
     * Logout callbacks seen so far; JUnit makes a new test object per test, so it starts at 0 in
     * each, and tests expect 1 after one logout and 2 after two.
     */
    int out;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Clears every static field whose type is its own declaring class, so singletons left by
        // an earlier test are dropped. Each such field must be static and non-final: set(null,
        // null) throws NullPointerException on an instance field and IllegalAccessException on a
        // static final one.
        for (Class<?> c : new Class<?>[]{AccountAction.class, FloatViewManager.class, FloatMenuManager.class, SubmenuManager.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
        a = Robolectric.buildActivity(Activity.class).setup().get();
        p.init(a, () -> {});
        HttpHelperUtils.quickAccount(r -> u = r.getData());
        waitFor(() -> u != null);
        UserDao.getInstance().saveUser(u);
        // One-element array so the anonymous listener can write the code into a local that the
        // waitFor lambda reads.
        String[] code = new String[1];
        p.login(new LoginListener() {
            public void onLoginSuccess(String c) { code[0] = c; }
            public void onLoginFail(int c, String m) {}
            public void onRegisterSuccess() {}
            public void onRegisterFail() {}
        });
        waitFor(() -> code[0] != null);
        p.onLoginResponse("uid1", code[0]);
        p.setLogoutListener(() -> out++);
        p.reportRoleInfo(1, new Role());
    }

    /**
     * Each pass idles the main looper so posted work runs, checks the condition, fails with "timed
     * out" once 8000 ms are past, then parks 20,000,000 ns (20 ms), so there are about 400 passes
     * at most. The first check comes before any sleep, and the condition is tested before the
     * deadline.
     */
    void waitFor(BooleanSupplier c) {
        for (long end = System.currentTimeMillis() + 8000; ; LockSupport.parkNanos(20000000)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    <T extends View> T win(Class<T> c) {
        // Returns the first window view whose class is exactly c, or null; a subclass does not
        // match, so win(TextView.class) finds only a plain TextView window.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews())
            if (v.getClass() == c) return c.cast(v);
        return null;
    }

    /**
     * Depth-first search for the first WebView in the tree, or null; on a match the child's
     * subtree is searched again to return it.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (web(((ViewGroup) v).getChildAt(i)) != null) return web(((ViewGroup) v).getChildAt(i));
        return null;
    }

    /**
     * Gives "" when the dialog has no WebView, and String.valueOf turns a missing last URL into
     * "null", so the tests' contains and endsWith checks fail instead of throwing.
     */
    static String url(Dialog d) {
        WebView w = web(d.getWindow().getDecorView());
        return w == null ? "" : String.valueOf(shadowOf(w).getLastLoadedUrl());
    }

    /**
     * Expects the dialog to hold a WebView; returns the object bound under the name "velvonex".
     */
    static Object js(Dialog d) { return shadowOf(web(d.getWindow().getDecorView())).getJavascriptInterface("velvonex"); }

    FloatMenuView menu() {
        win(TextView.class).performClick();
        waitFor(() -> win(FloatMenuView.class) != null);
        return win(FloatMenuView.class);
    }

    SubmenuView submenu() {
        // The first menu entry opens the submenu on the account page, as entries checks.
        menu().getChildAt(0).performClick();
        return SubmenuManager.getInstance().getSubmenuView();
    }

    @Test
    public void buttonMenuAndLogo() {
        // Waits until the latest dialog is a plain Dialog, not a subclass such as AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog().getClass() == Dialog.class);
        assertTrue(url(ShadowDialog.getLatestDialog()).contains("LOGIN_AFTER"));
        FloatMenuView m = menu();
        // While the menu is open, the button window is removed and the menu sits at x = 0; the
        // last menu child reverses this.
        assertNull(win(TextView.class));
        assertEquals(0, ((WindowManager.LayoutParams) m.getLayoutParams()).x);
        m.getChildAt(m.getChildCount() - 1).performClick();
        assertNull(win(FloatMenuView.class));
        assertNotNull(win(TextView.class));
    }

    @Test
    public void entries() {
        FloatMenuView m = menu();
        m.getChildAt(1).performClick();
        assertEquals("暂未开放，敬请期待~", ShadowToast.getTextOfLatestToast());
        assertNotNull(win(FloatMenuView.class));
        m.getChildAt(0).performClick();
        assertNull(win(FloatMenuView.class));
        SubmenuView s = SubmenuManager.getInstance().getSubmenuView();
        assertTrue(s.isShowing() && url(s).endsWith("page/account"));
        s.cancel();
        // The button comes back only after posted work runs, so the test waits for it.
        waitFor(() -> win(TextView.class) != null);
    }

    @Test
    public void tabsAndPersonal() {
        SubmenuView s = submenu();
        // The tab bar is the first child of the first child of the content view; this path breaks
        // if the submenu layout changes shape.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertTrue(url(s).endsWith("page/workorder") && js(s) instanceof CustomerJsImpl);
        tabs.getChildAt(1).performClick();
        waitFor(() -> url(s).endsWith("page/coupon"));
        // Flag 0 is Base64.DEFAULT, which ends the output with a line break.
        String encodedParams = android.util.Base64.encodeToString("{\"item\":\"personal\"}".getBytes(), 0);
        s.select(2);
        s.getViewModel().requestDefaultItem(encodedParams);
        waitFor(() -> url(s).endsWith("page/coupon") && s.getViewModel().getMsgData() != null);
        // With an empty coupon list for this user, the test expects the same personal request to
        // move to the account page.
        VelvonexBackend.COUPONS.put(u.getUserName(), new ArrayList<>());
        s.getViewModel().requestDefaultItem(encodedParams);
        waitFor(() -> url(s).endsWith("page/account"));
    }

    @Test
    public void accountPageAndLogout() {
        AccountJsImpl js = (AccountJsImpl) js(submenu());
        assertTrue(js.personPageConfigInfo().contains("\"is_show_delete_account\":true"));
        String page = "http://127.0.0.1:28188/velvonex/page/";
        // The agreement URL keeps its %s placeholder unfilled.
        assertEquals("{\"user_agreement_url\":\"" + page + "agreement?logo=%s\",\"privacy_agreement_url\":\"" + page
                + "privacy\",\"permission_agreement_url\":\"" + page + "permission\"}", js.getAgreeUrl());
        assertEquals(4, js.getRealNameScene());
        // The first logout(false) asks for confirmation; the negative button cancels it, so the
        // count stays 0.
        js.logout(false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(0, out);
        js.logout(false);
        // Waits for isShowing rather than non-null, because the dismissed dialog from the first
        // attempt stays the latest one until the new dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> out == 1);
        assertFalse(SubmenuManager.getInstance().isShowing());
        assertNull(win(TextView.class));
        // A role is reported again before logout(true), which the test expects to log out without
        // any dialog click.
        p.reportRoleInfo(1, new Role());
        js.logout(true);
        waitFor(() -> out == 2);
    }

    @Test
    public void deleteAccount() {
        AccountJsImpl js = (AccountJsImpl) js(submenu());
        js.deleteAccount();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // While the confirmation is open, a plain Dialog showing the CANCELLATION page is also
        // among the shown dialogs.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class && url(d).contains("CANCELLATION")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("http://127.0.0.1:28188/velvonex/page/delete", url(d));
        d.findViewById(R.id.jh_back).performClick();
        waitFor(() -> out == 1);
    }

    @Test
    public void openCoupon() {
        JsImplManager.getInstance().openCoupon();
        waitFor(() -> SubmenuManager.getInstance().isShowing() && url(SubmenuManager.getInstance().getSubmenuView()).endsWith("page/coupon"));
        assertNull(win(TextView.class));
    }

    @Test
    public void lifecycle() throws Exception {
        SubmenuView s = submenu();
        // Starts an ACTION_VIEW activity and removes the button; the plugin's onResume puts it
        // back.
        s.jumpToOtherAndShow(2, true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(win(TextView.class));
        p.onResume(a);
        assertNotNull(win(TextView.class));
        // "+land" adds the landscape qualifier to the current configuration before the plugin is
        // told of the change.
        RuntimeEnvironment.setQualifiers("+land");
        p.onConfigurationChanged(a);
        // mScreenWidth is private, so reflection reads it to check it equals the screen width
        // after rotation.
        Field f = FloatMenuManager.class.getDeclaredField("mScreenWidth");
        f.setAccessible(true);
        assertEquals(DensityUtil.getScreenWidth(), f.getInt(FloatMenuManager.getInstance(a)));
        s = submenu();
        Uri[][] got = new Uri[1][];
        WebView w = web(s.getWindow().getDecorView());
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, v -> got[0] = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        // Request code 1001 with RESULT_OK is expected to reach the pending file chooser callback
        // with the given URI.
        p.onActivityResult(a, 1001, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals("content://f/1", got[0][0].toString());
    }
}
