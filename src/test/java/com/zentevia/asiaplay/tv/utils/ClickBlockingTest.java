/*
 * Checks two guards against repeated clicks using the Robolectric main looper clock. ClickBlocker
 * has a static block that lasts one second and restarts on every block call. AutoLocker makes a
 * view unclickable and makes it clickable again after a second.
 */
package com.zentevia.asiaplay.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Guards against repeated clicks: the app-wide blocker of the plan cancel button and the view
 * lock of the upgrade button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickBlockingTest {

    @Test
    public void aBlockHoldsForOneSecondAndARepeatRestartsIt() {
        // ClickBlocker is static, so five idle seconds first let any block left by an earlier test
        // expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ClickBlocker.isBlocked());

        ClickBlocker.block();
        assertTrue(ClickBlocker.isBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(ClickBlocker.isBlocked());

        // The second block at 900 ms restarts the second. It still holds 900 ms later and has
        // lapsed only after a further 200 ms, 1100 ms after the restart.
        ClickBlocker.block();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(ClickBlocker.isBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(ClickBlocker.isBlocked());
    }

    @Test
    public void aLockedViewTakesNoClickUntilItUnlocksItself() {
        int[] clicks = {0};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View button = new View(activity);
        button.setOnClickListener(v -> clicks[0]++);
        activity.setContentView(button);

        AutoLocker.lock(button);
        assertFalse(button.isClickable());
        // After 1000 ms on the looper clock the view is clickable again, and performClick runs its
        // own listener once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(button.isClickable());
        assertTrue(button.performClick());
        assertEquals(1, clicks[0]);
    }
}
