/*
 * Builds a KonamiKeyActionTrigger for up, up, down, down with a five-second timeout, feeds it key
 * events and counts listener calls in fired. onKeyEvent returns false for the first three presses
 * and true for the press that completes the sequence, after which a further full sequence fires
 * again. The tests cover key-up events being ignored, a wrong key resetting progress, the timeout
 * dropping a partial sequence on the main looper clock, and ENTER matching a DPAD_CENTER step.
 */
package com.zentevia.asiaplay.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The key sequence that opens the player's developer overlay (up, up, down, down within five
 * seconds), built as the player builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KonamiKeyActionTriggerTest {
    private KonamiKeyActionTrigger trigger;
    /**
     * Shared by both triggers the tests build; a new test instance starts it at zero.
     */
    private int fired;

    @Before
    public void setUp() {
        trigger = new KonamiKeyActionTrigger.Builder()
                .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_DOWN)
                .setTimeoutSeconds(5)
                .build();
        trigger.setListener(() -> fired++);
    }

    private boolean press(int keyCode) {
        // Builds ACTION_DOWN events only; the two-argument KeyEvent carries no repeat count or
        // timing.
        return trigger.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theWholeSequenceFiresOnceAndStartsOver() {
        assertFalse(press(KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(press(KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(1, fired);

        // Key-up events are not counted.
        trigger.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(2, fired);
    }

    @Test
    public void aWrongKeyStartsTheSequenceOver() {
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        // LEFT breaks the sequence, so the two downs that follow are not preceded by the two ups
        // and nothing fires.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, fired);
    }

    @Test
    public void aPartialSequenceIsForgottenAfterTheTimeout() {
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_UP);
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Six seconds on the looper clock passes the five-second timeout, so the final down
        // arrives after the partial sequence has been dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, fired);
    }

    @Test
    public void enterCountsAsTheCentreKey() {
        // No timeout is set here, so whatever the builder uses by default applies.
        KonamiKeyActionTrigger centreTrigger = new KonamiKeyActionTrigger.Builder()
                .addKeyCode(KeyEvent.KEYCODE_DPAD_UP)
                .addKeyCode(KeyEvent.KEYCODE_DPAD_CENTER)
                .build();
        centreTrigger.setListener(() -> fired++);
        centreTrigger.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(centreTrigger.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertEquals(1, fired);
    }
}
