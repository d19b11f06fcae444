/*
 * Drives the app's launcher start of DispatcherActivity under Robolectric against the backend that
 * BackendRule provides. FreshProcessApp replaces the application class so each test starts from
 * cleared static state. A test first shapes the backend (unreachable, a catalogue value, or a
 * hooked GraphQL operation), then calls launch(). It then uses waitFor to run the main looper
 * until a started activity, a dialog fragment or a broadcast appears, because the token and
 * configuration calls finish on other threads. The home-screen test continues from the intent the
 * start produces, building MainFrameActivity and calling its registered network callback directly.
 */
package com.zentevia.asiaplay.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentevia.asiaplay.commonlib.util.NetworkStatus;
import com.zentevia.asiaplay.commonlib.util.NetworkStatusHelper;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.dialog.Message2ButtonsDialog;
import com.zentevia.asiaplay.tv.utils.RecordHelper;
import com.zentevia.asiaplay.xl.tv.R;
import com.bumptech.glide.request.target.ViewTarget;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.Supplier;

import standin.AppRunner;
import standin.BackendRule;

/**
 * The program's start, as the launcher opens it, against the backend stand-in: the guest reaches
 * the home screen with a guest token, an unreachable server leads to the network alert, and a
 * refused token request to the error dialog.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = DispatcherActivityTest.FreshProcessApp.class)
public class DispatcherActivityTest {
    /**
     * The app, started as in a new process: the tests share one JVM, where the event bus, the
     * stored records and the cached token of the previous test would otherwise remain.
     */
    public static class FreshProcessApp extends CPApplication {
        /**
         * The statics are cleared before super.onCreate, so the app's own start builds fresh
         * instances; clearing them afterwards would drop the instances the start had just made.
         */
        @Override
        public void onCreate() {
            // With defaultInstance null, EventBus.getDefault() creates a new bus, so subscribers
            // registered during an earlier test receive nothing.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            // Resets Glide's static ViewTarget flag to false, its initial value, so an earlier
            // test's image loads do not carry over.
            ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            // deleteAll needs Hawk to be initialised, and in the JVM's first test nothing has
            // built it yet.
            if (Hawk.isBuilt()) {
                Hawk.deleteAll();
            }
            super.onCreate();
        }
    }

    /**
     * A new rule per test, so backend changes such as unreachable() or catalogue values last for
     * one test only.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void startReachesMainFrameWithGuestToken() {
        ActivityController<DispatcherActivity> controller = launch();

        Intent next = waitFor(() -> shadowOf(controller.get()).getNextStartedActivity());

        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        // client_credentials is the OAuth grant of the guest token, which is stored once the start
        // completes.
        assertEquals("client_credentials", RecordHelper.getGrantType());
        assertFalse(TextUtils.isEmpty(RecordHelper.getAccessToken()));
        // The dispatcher finishes itself after handing over to the home screen.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void unreachableServerShowsNetworkAlert() {
        // This must come before launch(), because the start begins its requests inside setup().
        backend.unreachable();
        ActivityController<DispatcherActivity> controller = launch();

        Intent next = waitFor(() -> shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(NetworkAlertActivity.class.getName(), next.getComponent().getClassName());

        // The alert is built from the very intent the dispatcher started, so it gets the same
        // extras.
        NetworkAlertActivity alert = Robolectric.buildActivity(NetworkAlertActivity.class, next).setup().get();
        ArrayList<View> message = new ArrayList<>();
        alert.getWindow().getDecorView().findViewsWithText(message,
                alert.getString(R.string.network_alert_message), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the message text, and it is visible.
        assertEquals(1, message.size());
        assertTrue(message.get(0).isShown());
        // The qualifier gives a D-pad device with no touch, so the OK button must hold focus to be
        // reachable.
        assertTrue(alert.findViewById(R.id.activity_network_alert_ok).isFocused());
    }

    @Test
    public void refusedGuestTokenShowsErrorDialog() {
        // Turns off guest access in the backend's catalogue, so the guest token request is
        // refused.
        backend.catalogue().set("oauth.guestAccess", "false");
        ActivityController<DispatcherActivity> controller = launch();

        Message2ButtonsDialog dialog = shownDialog(controller);

        assertEquals(controller.get().getString(R.string.api_response_failure_error), dialog.getMessage());
        // No activity is started, so the start stays on the dispatcher and its dialog.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The server stops answering as the client configurations are asked for: the start ends at its "not supported" dialog. */
    @Test
    public void unreachableServerAtConfigurationsShowsDialog() {
        // On the first configurations request, the hook makes the backend unreachable and then
        // throws. That request fails, and every later request fails as well.
        backend.backend().graphql("GetClientConfigurations", "clientConfigurations", (r, variables) -> {
            backend.unreachable();
            throw new IllegalStateException("gone");
        });
        ActivityController<DispatcherActivity> controller = launch();

        Message2ButtonsDialog dialog = shownDialog(controller);
        assertEquals(controller.get().getString(R.string.device_config_error_not_support), dialog.getMessage());
    }

    /**
     * The home screen watches the network: a network lost (reported on the system's thread) opens
     * the network alert; after HOME and back, a network the server answers on is announced.
     */
    @Test
    public void homeAlertsOnLostNetworkAndAnnouncesOneAfterReturn() throws InterruptedException {
        ActivityController<DispatcherActivity> controller = launch();
        Intent next = waitFor(() -> shadowOf(controller.get()).getNextStartedActivity());
        ActivityController<MainFrameActivity> home = Robolectric.buildActivity(MainFrameActivity.class, next).setup();
        ShadowConnectivityManager connectivity = shadowOf(home.get().getSystemService(ConnectivityManager.class));
        // A network with id 1, used for both the lost and the capabilities calls so they refer to
        // the same network.
        Network network = ShadowNetwork.newInstance(1);

        // onLost runs on a separate thread, as the system would call it; the alert can only appear
        // if the callback hands its work to the main thread, which waitFor then runs.
        Thread lost = new Thread(() -> statusCallback(connectivity).onLost(network));
        lost.start();
        lost.join();
        Intent alert = waitFor(() -> shadowOf(home.get()).getNextStartedActivity());
        assertEquals(NetworkAlertActivity.class.getName(), alert.getComponent().getClassName());

        // Pausing, stopping and resuming the activity stands in for pressing HOME and coming back.
        home.pause().stop().start().resume();
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // A network with the INTERNET capability is announced as available.
        statusCallback(connectivity).onCapabilitiesChanged(network, internet);
        // The found intent is not kept: the test passes when waitFor returns and fails on its
        // timeout.
        waitFor(() -> {
            for (Intent i : shadowOf(home.get().getApplication()).getBroadcastIntents()) {
                if (NetworkStatus.AVAILABLE.getLabel().equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
    }

    /**
     * Compares by name prefix, so it matches NetworkStatusHelper and any nested or anonymous class
     * in it (named NetworkStatusHelper$…). The first such callback registered is returned.
     */
    private static ConnectivityManager.NetworkCallback statusCallback(ShadowConnectivityManager connectivity) {
        for (ConnectivityManager.NetworkCallback c : connectivity.getNetworkCallbacks()) {
            if (c.getClass().getName().startsWith(NetworkStatusHelper.class.getName())) {
                return c;
            }
        }
        throw new AssertionError("no network callback");
    }

    private static Message2ButtonsDialog shownDialog(ActivityController<DispatcherActivity> controller) {
        // Polls the dispatcher's fragments until a Message2ButtonsDialog has been added.
        return waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof Message2ButtonsDialog) {
                    return (Message2ButtonsDialog) f;
                }
            }
            return null;
        });
    }

    private static ActivityController<DispatcherActivity> launch() {
        // ACTION_MAIN with CATEGORY_LEANBACK_LAUNCHER is the intent a TV launcher sends. setup()
        // runs create, start and resume.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        return Robolectric.buildActivity(DispatcherActivity.class, intent).setup();
    }

    /**
     * Runs the main looper while the network and background threads work, until there is a value
     * (shared by the tests that start the app).
     */
    public static <T> T waitFor(Supplier<T> value) {
        // The deadline is 20 seconds. Each round runs the tasks queued on the main looper and then
        // checks the value, so results posted from background threads are seen. The first non-null
        // value is returned.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                // The 50 ms pause gives network and background threads time before the next round.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reaching the deadline fails the test instead of hanging it.
        throw new AssertionError("timed out");
    }
}
