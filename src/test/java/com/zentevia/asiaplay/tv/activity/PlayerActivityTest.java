/*
 * Drives playback from a title's page as the logged-in user 100001, against BackendRule. openTitle
 * launches the app once per test, stores that user's token and opens the title; clickWatchNow
 * presses the action button; watch builds whatever activity the home screen started. Assertions
 * read the ExoPlayer behind PlayerActivity, the dialogs that are showing and the watch record the
 * backend received. The local waitFor moves the main looper's clock 100 ms per round, so the
 * player's timed work and the controls timer run while the test waits.
 */
package com.zentevia.asiaplay.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.tv.dialog.CodeBoxInput3ButtonDialog;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.fragment.ItemPageFragment;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.GrantType;
import com.zentevia.asiaplay.xl.tv.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.Supplier;

import standin.AppRunner;
import standin.BackendRule;
import standin.backend.Catalogue;

/**
 * Playback as the logged-in test user starts it from a title's page: Watch Now runs the play
 * checks and opens PlayerActivity, whose player plays the media info's manifest; a title that
 * needs a plan opens the payment screen; a wrong parental PIN is refused; BACK sends the watch
 * position, which the next play offers to continue from.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class PlayerActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Built by the first openTitle call of a test and reused by later calls; JUnit makes a new
     * test object per test, so it starts null every time.
     */
    private MainFrameActivity home;

    @Test
    public void freeFilmPlaysTheMediaInfosManifest() {
        PlayerActivity player = watch("00001001-0000-4000-8000-000000000000", PlayerActivity.class);
        // Yields null until the player exists and is playing, so waitFor keeps polling.
        Player exo = waitFor(() -> exoPlayer(player) != null && exoPlayer(player).isPlaying() ? exoPlayer(player) : null);

        MediaItem.LocalConfiguration media = exo.getCurrentMediaItem().localConfiguration;
        // The player's item must carry the manifest and the license address from the media info,
        // both under backend.baseUrl().
        assertEquals(backend.baseUrl() + "/cdn.service.example/vod/1001/manifest.mpd", media.uri.toString());
        assertEquals(backend.baseUrl() + "/api.vendor.example/video/v3/license/widevine", media.drmConfiguration.licenseUri.toString());
    }

    @Test
    public void titleThatNeedsAPlanOpensPayment() {
        // watch itself asserts that Watch Now started PaymentActivity rather than PlayerActivity.
        watch("00001002-0000-4000-8000-000000000000", PaymentActivity.class);
    }

    @Test
    public void wrongParentalPinIsRefused() {
        // Turns parental control on for user 100001 with a PIN and lists 13+ as needing it, so
        // Watch Now asks for the PIN; "1111" differs from the stored one.
        backend.catalogue().set("parentalControl.100001", "{\"status\":\"ENABLED\",\"pinCode\":\"2468\"}");
        backend.catalogue().set("parentalControlPolicy.pinRequiredRatings", "[\"13+\"]");
        clickWatchNow(openTitle("00001001-0000-4000-8000-000000000000"));
        CodeBoxInput3ButtonDialog pin = waitFor(() -> dialog(home, CodeBoxInput3ButtonDialog.class));

        ((EditText) pin.getDialog().findViewById(R.id.popup_dialog_input)).setText("1111");
        pin.getDialog().findViewById(R.id.popup_dialog_button_confirm).performClick();

        Message2ButtonsDialog refused = waitFor(() -> dialog(home, Message2ButtonsDialog.class));
        assertEquals(home.getString(R.string.ParentalControl_pin_error_title),
                ((TextView) refused.getDialog().findViewById(R.id.popup_dialog_title)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backSendsThePositionThatTheNextPlayResumesFrom() {
        PlayerActivity first = watch("00001001-0000-4000-8000-000000000000", PlayerActivity.class);
        // Waits for 20,000 ms of playback, yet only requires 10 s to be sent, leaving a margin
        // below what was played.
        waitFor(() -> exoPlayer(first) != null && exoPlayer(first).getCurrentPosition() >= 20_000 ? true : null);
        // One BACK press may not close the player, so it is pressed until the activity is
        // finishing.
        while (!first.isFinishing()) {
            first.onBackPressed();
        }
        // Polls until the backend holds a watch record for this user and title; timeElapsed is in
        // seconds.
        JsonObject record = waitFor(() -> backend.catalogue().watchRecord("100001", "00001001-0000-4000-8000-000000000000"));
        int seconds = record.get("timeElapsed").getAsInt();
        assertTrue("sent " + seconds, seconds >= 10);

        PlayerActivity second = watch("00001001-0000-4000-8000-000000000000", PlayerActivity.class);
        // Confirming the resume dialog takes the sent time: with 20 sent, mResumeSeconds is 20 and
        // playback must be at 20,000 ms or later.
        Message2ButtonsDialog resume = waitFor(() -> dialog(second, Message2ButtonsDialog.class));
        resume.getDialog().findViewById(R.id.popup_dialog_button_confirm).performClick();

        assertEquals(seconds, second.mResumeSeconds);
        waitFor(() -> exoPlayer(second) != null && exoPlayer(second).isPlaying() ? true : null);
        assertTrue(exoPlayer(second).getCurrentPosition() >= seconds * 1000L);
    }

    @Test
    public void closingThePausedPlayerLeavesNoControlsHideTimer() {
        clickWatchNow(openTitle("00001001-0000-4000-8000-000000000000"));
        Intent started = waitFor(() -> shadowOf(home).getNextStartedActivity());
        // Built here rather than through watch, to keep the controller that drives pause, stop and
        // destroy.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        PlayerActivity player = controller.get();
        waitFor(() -> exoPlayer(player) != null && exoPlayer(player).isPlaying() ? true : null);
        // The pause key queues the runnable that hides the controls; once the activity is
        // destroyed none may stay queued.
        player.onKeyDown(KeyEvent.KEYCODE_MEDIA_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertTrue(player.mControlsHandler.hasCallbacks(player.mHideControlsRunnable));

        controller.pause().stop().destroy();
        assertFalse(player.mControlsHandler.hasCallbacks(player.mHideControlsRunnable));
    }

    // ---- helpers ----

    /** Logged in as the test user, Watch Now on the title's page starts the activity of the given type. */
    private <T extends FragmentActivity> T watch(String programId, Class<T> expected) {
        clickWatchNow(openTitle(programId));
        Intent started = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // The same started intent builds the activity, so it gets the extras Watch Now sent.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Starts as the launcher does with the test user logged in, then opens the title on the home screen. */
    private ItemPageFragment openTitle(String programId) {
        // Only the first call launches the app; the dispatcher's next intent is taken as the home
        // screen's.
        if (home == null) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            ActivityController<DispatcherActivity> start = Robolectric.buildActivity(DispatcherActivity.class, launch).setup();
            Intent next = waitFor(() -> shadowOf(start.get()).getNextStartedActivity());
            home = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
            // The test user logs in: the token stored as the mobile log-in stores it (AccessTokenAccessor.saveToken).
            Catalogue.Session session = backend.catalogue().issue("password", "100001");
            AccessToken token = new AccessToken();
            token.accessToken = session.accessToken;
            token.refreshToken = session.refreshToken;
            token.tokenType = "bearer";
            token.expiresIn = 3600;
            AccessTokenAccessor.create(home).saveToken(token, GrantType.MOBILE.value);
        }
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("ACTION_OPEN_ITEM_PAGE").putExtra("programId", programId));
        return waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The page counts only when resumed, showing this programId and with
                // currentProgram loaded, so Watch Now is pressed on a loaded page.
                if (f instanceof ItemPageFragment && f.isResumed() && programId.equals(((ItemPageFragment) f).programId)
                        && ((ItemPageFragment) f).currentProgram != null) {
                    return (ItemPageFragment) f;
                }
            }
            return null;
        });
    }

    private static void clickWatchNow(ItemPageFragment page) {
        assertEquals(View.VISIBLE, page.actionButton.getVisibility());
        page.actionButton.performClick();
    }

    private static Player exoPlayer(PlayerActivity activity) {
        // Null until mPlayerKitWrap is set, so the waits can call this before the player exists.
        return activity.mPlayerKitWrap == null ? null : activity.mPlayerKitWrap.playerView.getPlayer();
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getDialog() is null before the dialog is created, so only a dialog that exists and
            // is showing counts.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs the main looper on its clock while the network, player and background threads work, until there is a value. */
    private static <T> T waitFor(Supplier<T> value) {
        // Thirty seconds in all: each round moves the looper's clock 100 ms and runs what falls
        // due, then sleeps 5 ms for other threads.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more read after the deadline, so a value that arrived during the last sleep still
        // counts.
        T v = value.get();
        assertNotNull("timed out", v);
        return v;
    }
}
