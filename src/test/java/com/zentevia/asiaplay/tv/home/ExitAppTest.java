package com.zentevia.asiaplay.tv.home;

import static com.zentevia.asiaplay.tv.activity.DispatcherActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.DispatcherActivityTest;
import com.zentevia.asiaplay.tv.activity.MainFrameActivity;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.AppRunner;
import standin.BackendRule;

/**
 * BACK on the home screen asks whether to leave the app: "No" only closes the prompt, "Yes"
 * finishes the app's top activity (the resumed one, as the application follows it).
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w960dp-h540dp-land-television-xhdpi-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class ExitAppTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void noStaysOnHomeAndYesFinishesTheApp() {
        MainFrameActivity activity = (MainFrameActivity) HomeBrowsingTest.openHome().requireActivity();
        assertSame(activity, CPApplication.getInstance().getTopActivity());

        TextView no = button(activity, R.id.popup_dialog_button_cancel);
        assertEquals("No", no.getText().toString());
        no.performClick();
        waitFor(() -> prompt(activity) == null ? true : null);
        assertFalse(activity.isFinishing());

        TextView yes = button(activity, R.id.popup_dialog_button_confirm);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        assertTrue(waitFor(() -> activity.isFinishing() ? true : null));
    }

    /** BACK on home, then the prompt's button. */
    private static TextView button(MainFrameActivity activity, int id) {
        activity.onBackPressed();
        return waitFor(() -> prompt(activity)).requireDialog().findViewById(id);
    }

    private static Message2ButtonsDialog prompt(MainFrameActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Message2ButtonsDialog && ((Message2ButtonsDialog) f).isShown()) {
                return (Message2ButtonsDialog) f;
            }
        }
        return null;
    }
}
