/*
 * Shows the message dialog in a running activity and checks which listener callback each way of
 * closing it produces, recording callbacks as strings in calls. Each show() builds a new dialog
 * and idles the main looper so its views exist. Each press is followed by another idle so the
 * callback and the dismissal have run before the assertions. The labels prove the wiring: the last
 * label given to showWithButtons appears on the confirm button.
 */
package com.zentevia.asiaplay.tv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.tv.interfaces.IPopupDialogWith2ButtonsListener;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The two-button message dialog, shown in an activity, tells its listener which button was
 * pressed (cancel is the "positive" callback, confirm the "negative" one) or that Back closed it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Message2ButtonsDialogTest {
    private FragmentActivity activity;
    private final List<String> calls = new ArrayList<>();
    /**
     * Confirm arrives through onNegativeClick and cancel through onPositiveClick, so the strings
     * name the button, not the callback.
     */
    private final IPopupDialogWith2ButtonsListener listener = new IPopupDialogWith2ButtonsListener() {
        @Override
        public void onPositiveClick() {
            calls.add("cancel");
        }

        @Override
        public void onNegativeClick() {
            calls.add("confirm");
        }

        @Override
        public void onDialogDismiss() {
            calls.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private Message2ButtonsDialog show() {
        Message2ButtonsDialog dialog = Message2ButtonsDialog.newInstance();
        dialog.showWithButtons(activity.getSupportFragmentManager(), false, "Title", "Message",
                "Cancel", "OK", listener);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Looks the button up in the shown dialog's window, so it only works after show() has idled.
     */
    private TextView button(Message2ButtonsDialog dialog, int id) {
        return dialog.requireDialog().findViewById(id);
    }

    @Test
    public void eachButtonReportsItselfOnceAndClosesTheDialog() {
        Message2ButtonsDialog dialog = show();
        assertEquals("OK", button(dialog, R.id.popup_dialog_button_confirm).getText().toString());
        assertEquals("Cancel", button(dialog, R.id.popup_dialog_button_cancel).getText().toString());

        // Exactly one entry proves a button press does not also report a dismissal, and isShown
        // turning false proves the press closed the dialog.
        button(dialog, R.id.popup_dialog_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm"), calls);
        assertFalse(dialog.isShown());

        calls.clear();
        // A second dialog is needed because the first is closed; calls was cleared so the cancel
        // entry stands alone.
        dialog = show();
        button(dialog, R.id.popup_dialog_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShown());
    }

    @Test
    public void backClosesTheDialogAsADismissal() {
        Message2ButtonsDialog dialog = show();
        // Back goes to the dialog, not the activity, and is reported only through onDialogDismiss
        // while the dialog closes.
        dialog.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dismiss"), calls);
        assertFalse(dialog.isShown());
    }
}
