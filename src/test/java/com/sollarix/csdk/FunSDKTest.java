/*
 * Exercises FunSDK under Robolectric by recording every SDKListener callback as a string in
 * events, then checking that sequence together with the SDK status, stored preferences, dialogs
 * and the float view. setUp starts StandInServer, clears SollarixBackend.errorCode and nulls the
 * static mCenter field before taking FunSDK.getInstance(), so each test begins from the same
 * state. Work that finishes later is waited on with await, which polls the event count while
 * draining the main looper. Dialog views are reached by their position under the content view, so
 * the tests depend on the child order of each dialog layout.
 */
package com.sollarix.csdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sollarix.csdk.bean.RoleBean;
import com.sollarix.csdk.ui.FirstWebDialog;
import com.sollarix.utils.SDKUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SollarixBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FunSDKTest {
    /**
     * Entries read "kind code msg" in the order the callbacks arrive. Tests read them by index, so
     * every expected position depends on callbacks arriving in exactly that order, and the list is
     * never cleared between the two setUp calls inside a single test.
     */
    private final List<String> events = new ArrayList<>();
    private final SDKListener listener = new SDKListener() {
        public void onInit(int code, String msg) { events.add("init " + code + " " + msg); }
        public void onLogin(int code, String msg) { events.add("login " + code + " " + msg); }
        public void onLogout() { events.add("logout"); }
        public void onExit() { events.add("exit"); }
    };
    private Activity act;
    private FunSDK sdk;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // errorCode is static: emulatorCodeFailsInitWithStickyDialog sets it to "E100", and it
        // would otherwise carry into later tests.
        SollarixBackend.errorCode = "";
        // mCenter is a static field (it is set with a null target). loginThroughDialog and
        // visitorAutoLogsInInANewSessionOnly call setUp again partway through to get this reset a
        // second time and start a new session.
        Field center = FunSDK.class.getDeclaredField("mCenter");
        center.setAccessible(true);
        center.set(null, null);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = FunSDK.getInstance();
    }

    /**
     * Runs at most 250 rounds of 20 ms, about 5 s in all, and idles the main looper each round so
     * posted callbacks run. The check is for an exact count, so an extra event fails the test just
     * as a missing one does.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(count, events.size());
    }

    /**
     * Takes the first child of the content view, then its i-th child. In the login dialog, 0 is
     * the account field, 1 the password, 2 the submit button and 3 the visitor button.
     */
    private static View child(Dialog d, int i) {
        return ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /**
     * The float ball is assumed to be the last view added to the decor view, which is why it is
     * read after login and before any other view is added.
     */
    private View ball() {
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Waits for the init callback before logging in, because login before init reports "not init
     * success!".
     */
    private Dialog initAndOpenLogin() throws Exception {
        sdk.init(act, listener);
        await(1);
        sdk.login();
        return ShadowDialog.getLatestDialog();
    }

    private void login(Dialog d, String account, String password) {
        ((EditText) child(d, 0)).setText(account);
        ((EditText) child(d, 1)).setText(password);
        child(d, 2).performClick();
    }

    @Test
    public void initSavesSettings() throws Exception {
        sdk.init(act, listener);
        await(1);
        // Code 1000 marks success here; failures use 1001, as the other tests show.
        assertEquals("init 1000 init success!", events.get(0));
        assertEquals(FunSDK.Status.Initialized, sdk.getStatus());
        // Values returned during init are kept in shared preferences under customerQQ and areas.
        assertEquals("10001", SDKUtils.getSP(act, "customerQQ", ""));
        assertEquals("[\"+1\",\"+86\"]", SDKUtils.getSP(act, "areas", ""));
    }

    @Test
    public void emulatorCodeFailsInitWithStickyDialog() throws Exception {
        // With errorCode "E100", init fails with 1001 and the message "E100", and the later login
        // is refused.
        SollarixBackend.errorCode = "E100";
        sdk.init(act, listener);
        await(1);
        assertEquals("init 1001 E100", events.get(0));
        sdk.login();
        assertEquals("login 1001 not init success!", events.get(1));
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks child 2 and then child 1 of the failure dialog. The dialog stays showing while
        // the activity finishes and getInstance hands out a new object.
        child(d, 2).performClick();
        child(d, 1).performClick();
        assertTrue(d.isShowing());
        assertTrue(act.isFinishing());
        assertNotSame(sdk, FunSDK.getInstance());
    }

    @Test
    public void loginThroughDialog() throws Exception {
        Dialog d = initAndOpenLogin();
        // A second login right after the first is turned away as too frequent; loginAgain works
        // around this by resetting lastLoginTime.
        sdk.login();
        assertEquals("login 1001 frequently call login!", events.get(1));
        // A wrong password adds event 2 but leaves the dialog open for another try.
        login(d, "player1", "wrong");
        await(3);
        assertEquals("login 1001 wrong account or password", events.get(2));
        assertTrue(d.isShowing());
        login(d, "player1", "secret1");
        await(4);
        // The success message is 36 characters of hex digits and dashes, the shape of a UUID
        // string.
        assertTrue(events.get(3).matches("login 1000 [0-9a-f-]{36}"));
        assertFalse(d.isShowing());
        assertEquals(FunSDK.Status.Logined, sdk.getStatus());
        assertTrue(ball().hasOnClickListeners());
        // The password contains '/' and ','. Age 30 is checked later to show that both the
        // password and the age make the round trip intact.
        SollarixBackend.accounts.put("carol", new String[]{"sun/rise,7", "30"});
        sdk.logout();
        Dialog second = loginAgain();
        assertNotSame(d, second);
        login(second, "carol", "sun/rise,7");
        await(6);
        assertTrue(events.get(5).startsWith("login 1000 "));
        assertEquals(30, sdk.getUserAge());
        // A new session: events continue at index 6 with init, and login then builds a new dialog
        // instead of showing the cached one.
        setUp();
        sdk.init(act, listener);
        await(7);
        sdk.login();
        assertNotSame(second, ShadowDialog.getLatestDialog());
    }

    /**
     * Setting lastLoginTime to 0 gets past the login rate check, which would otherwise report
     * "frequently call login!".
     */
    private Dialog loginAgain() throws Exception {
        Field lastLoginTime = FunSDK.class.getDeclaredField("lastLoginTime");
        lastLoginTime.setAccessible(true);
        lastLoginTime.set(sdk, 0L);
        sdk.login();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void visitorAutoLogsInInANewSessionOnly() throws Exception {
        Dialog d = initAndOpenLogin();
        // Child 3 is the visitor button; a visitor's age reads as 0.
        child(d, 3).performClick();
        await(2);
        assertEquals(0, sdk.getUserAge());
        sdk.logout();
        Dialog second = loginAgain();
        assertNotSame(d, second);
        // After a new session, login signs the visitor back in without a new dialog: the latest
        // dialog is still second, and event 4 (after init, visitor login, logout and init) is a
        // success.
        setUp();
        sdk.init(act, listener);
        await(4);
        sdk.login();
        await(5);
        assertSame(second, ShadowDialog.getLatestDialog());
        assertTrue(events.get(4).startsWith("login 1000 "));
    }

    @Test
    public void roleTypesSaveCreatedRoleAndType2ShowsPopup() throws Exception {
        login(initAndOpenLogin(), "player1", "secret1");
        await(2);
        RoleBean role = new RoleBean();
        // Data type 1 saves isCreatedRole and leaves the red point hidden. Type 2 shows the red
        // point and, after 3 s on the main looper, opens a FirstWebDialog.
        role.setDataType(1);
        sdk.setRoleBean(role);
        assertTrue(SDKUtils.getSP(act, "isCreatedRole", false));
        View redPoint = ((ViewGroup) ball()).getChildAt(1);
        assertFalse(redPoint.isShown());
        role.setDataType(2);
        sdk.setRoleBean(role);
        assertTrue(redPoint.isShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FirstWebDialog);
    }

    @Test
    public void userAgeComesFromServer() throws Exception {
        // The age is 0 before any login; player1's account gives 20.
        assertEquals(0, sdk.getUserAge());
        login(initAndOpenLogin(), "player1", "secret1");
        await(2);
        assertEquals(20, sdk.getUserAge());
    }

    @Test
    public void logoutDropsFloat() throws Exception {
        login(initAndOpenLogin(), "player1", "secret1");
        await(2);
        View ball = ball();
        sdk.logout();
        assertEquals("logout", events.get(2));
        assertEquals(FunSDK.Status.Logouted, sdk.getStatus());
        // Logout detaches the ball from its parent and resets the age to 0.
        assertNull(ball.getParent());
        assertEquals(0, sdk.getUserAge());
    }

    @Test
    public void exitConfirmTearsDown() throws Exception {
        login(initAndOpenLogin(), "player1", "secret1");
        await(2);
        View ball = ball();
        sdk.exit();
        Dialog d = ShadowDialog.getLatestDialog();
        // Child 2 of the exit dialog confirms. This fires onExit, dismisses the dialog, detaches
        // the ball and causes getInstance to hand out a new instance.
        child(d, 2).performClick();
        assertEquals("exit", events.get(2));
        assertFalse(d.isShowing());
        assertNull(ball.getParent());
        assertNotSame(sdk, FunSDK.getInstance());
    }
}
