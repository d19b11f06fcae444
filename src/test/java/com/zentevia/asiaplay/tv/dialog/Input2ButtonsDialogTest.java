/*
 * Shows the input dialog in a running activity and presses its buttons, recording each listener
 * callback as a string in calls so a test can assert the exact sequence. show() sets a numeric
 * input type with a maximum of 4 before showing. Both show() and confirm() idle the main looper,
 * so the dialog's views exist and its click handling has finished before anything is read.
 */
package com.zentevia.asiaplay.tv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zentevia.asiaplay.tv.interfaces.IPopupInputDialogWith2ButtonsListener;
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
 * The two-button input dialog hands back what was typed, cut to its maximum length; an empty
 * field is handed back as it is, empty, for the caller to judge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Input2ButtonsDialogTest {
    private FragmentActivity activity;
    /**
     * JUnit makes a new test object per method, so each test starts with an empty list; the second
     * test also clears it between its two dialogs.
     */
    private final List<String> calls = new ArrayList<>();
    private final IPopupInputDialogWith2ButtonsListener listener = new IPopupInputDialogWith2ButtonsListener() {
        @Override
        public void onPositiveClick() {
            // The cancel button reaches the listener through onPositiveClick, so the entry is
            // named after the button.
            calls.add("cancel");
        }

        @Override
        public void onInputConfirmed(String content) {
            calls.add("input:" + content);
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

    private Input2ButtonsDialog show() {
        Input2ButtonsDialog dialog = Input2ButtonsDialog.newInstance();
        // Set before show so the dialog is built with the numeric type and the 4-character limit
        // that cuts the typed text in the first test.
        dialog.setInputConfig(InputType.TYPE_CLASS_NUMBER, 4);
        // The fourth text becomes the input's hint, as the first test checks.
        dialog.show(activity.getSupportFragmentManager(), "PIN", "Enter your PIN", "4 digits",
                "Cancel", "OK", listener);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void confirm(Input2ButtonsDialog dialog) {
        dialog.requireDialog().findViewById(R.id.popup_dialog_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmHandsBackTheTypedTextCutToTheMaximumLength() {
        Input2ButtonsDialog dialog = show();
        EditText input = dialog.requireDialog().findViewById(R.id.popup_dialog_input);
        assertEquals("4 digits", input.getHint().toString());
        // Six digits in a box limited to 4 leave 1234. Confirming hands back input:1234 alone,
        // with no dismiss entry after it, and closes the dialog.
        input.setText("123456");
        confirm(dialog);
        assertEquals(List.of("input:1234"), calls);
        assertFalse(dialog.isShown());
    }

    @Test
    public void anEmptyFieldIsHandedBackEmptyAndCancelHandsBackNothing() {
        // Confirming an untouched field logs input: with nothing after the colon, so the dialog
        // itself never refuses an empty value.
        confirm(show());
        assertEquals(List.of("input:"), calls);

        calls.clear();
        Input2ButtonsDialog dialog = show();
        ((EditText) dialog.requireDialog().findViewById(R.id.popup_dialog_input)).setText("12");
        // Cancel after typing logs only cancel: the 12 in the box never reaches onInputConfirmed.
        dialog.requireDialog().findViewById(R.id.popup_dialog_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), calls);
    }
}
