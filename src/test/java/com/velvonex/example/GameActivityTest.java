/*
 * Starts StandInServer and GameActivity, then polls up to 500 times at 10 ms, idling the main
 * looper each time, until the GameActivity log tag shows the login success line. It then asserts
 * that both the init and login lines appear.
 */
package com.velvonex.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startsChannelAndLogsIn() throws Exception {
        StandInServer.start();
        Robolectric.buildActivity(GameActivity.class).setup();
        for (int i = 0; i < 500 && !logged("login success: {\"token\""); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logged("init success"));
        assertTrue(logged("login success: {\"token\""));
    }

    private static boolean logged(String text) {
        // Matches by prefix over every log entry for the GameActivity tag.
        return ShadowLog.getLogsForTag("GameActivity").stream().anyMatch(l -> l.msg.startsWith(text));
    }
}
