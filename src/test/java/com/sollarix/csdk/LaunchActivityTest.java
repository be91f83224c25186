/*
 * Drives LaunchActivity through its startup dialogs. Agreeing leads to a PermiTipDialog and then
 * starts GameActivity, while declining finishes the activity and kills the process. box reaches
 * each dialog's root layout, and clicks depend on child order: in the first dialog, child 1 agrees
 * and child 2 declines.
 */
package com.sollarix.csdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollarix.csdk.ui.PermiTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private static ViewGroup box(Dialog d) {
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void agreeShowsPermissionsThenStartsGame() {
        LaunchActivity act = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        box(ShadowDialog.getLatestDialog()).getChildAt(1).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermiTipDialog);
        assertTrue(((TextView) box(tip).getChildAt(1)).getText().toString().startsWith("Phone state: "));
        assertNull(shadowOf(act).getNextStartedActivity());
        // Child 3 of the tip dialog continues. Idling the looper lets the posted start of
        // GameActivity run before it is checked.
        box(tip).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        Intent game = shadowOf(act).getNextStartedActivity();
        assertEquals("com.velvonex.example.GameActivity", game.getComponent().getClassName());
        assertTrue(act.isFinishing());

        // A second launch starts the game and finishes at once, with no dialog clicked, so the
        // earlier agreement carries over.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void denyFinishesAndEndsProcess() {
        LaunchActivity act = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        box(ShadowDialog.getLatestDialog()).getChildAt(2).performClick();
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
