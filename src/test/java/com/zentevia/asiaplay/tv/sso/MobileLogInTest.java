/*
 * Drives the password-grant SSO manager through mobile log-in, log-out and sign-up against the
 * backend rule, and records what the flow reports. Each test calls start to build the manager and
 * enter its first state. It then calls resume to feed form fields and pump the main looper until a
 * listener adds a new entry to events. The events list is shared by the state listener, the
 * guest-token callbacks and the assertions, and last() reads its newest entry. logins and logouts
 * count LoginEvent and LogoutEvent posts received through the event bus. setUp must obtain a guest
 * token before any flow starts.
 */
package com.zentevia.asiaplay.tv.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.events.LoginEvent;
import com.zentevia.asiaplay.tv.events.LogoutEvent;
import com.zentevia.asiaplay.tv.region.RegionIdentifier;
import com.zentevia.asiaplay.tv.sso.mobile.MobileLoginProceedingState;
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpActivationVerificationState;
import com.zentevia.asiaplay.tv.sso.mobile.MobileSignUpMobileActivationState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.AppRunner;
import standin.BackendRule;

/**
 * Log in and sign up with a mobile number, as the SSO pages run them (SSOMangerFactory's manager
 * for the password grant), against the backend stand-in's test user.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = MobileLogInTest.FreshProcessApp.class)
public class MobileLogInTest {
    /** The app as in a new process: no event bus, records or token left from another test. */
    public static class FreshProcessApp extends CPApplication {
        /**
         * The statics are cleared before super.onCreate, so anything the application start or the
         * test later asks for is created afresh; subscribers and tokens from an earlier test in
         * the same JVM would otherwise still be reachable.
         */
        @Override
        public void onCreate() {
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            // Stored records can only be cleared once Hawk has been built, which on the first test
            // in a JVM has not happened yet.
            if (Hawk.isBuilt()) {
                Hawk.deleteAll();
            }
            super.onCreate();
        }
    }

    /**
     * A new rule per test; the sign-up test also reads the one-time code it issued through
     * lastOtp.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * State listeners append simple state names on entry and error codes on failure, and token
     * callbacks append "guest" or "no guest token"; waitForEvent watches the size of this list to
     * know that something happened.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Only the newest bundle is kept, so result always belongs to the most recently entered state.
     */
    Bundle result;
    /**
     * JUnit builds a new instance for each test, so both counters start at zero in every test.
     */
    int logins;
    int logouts;

    @Subscribe
    public void onLogin(LoginEvent event) {
        logins++;
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts++;
    }

    @Before
    public void setUp() {
        RegionIdentifier.setRegion("ID");
        // Registered on the bus that FreshProcessApp reset and unregistered in tearDown, so the
        // counters see only this test's events.
        EventBus.getDefault().register(this);
        // What the start does first: the API set-up and the guest token the account server's calls carry.
        APIServiceManager.init(RuntimeEnvironment.getApplication());
        // The result comes back later on a listener callback, so waitForEvent(0) pumps the looper
        // until the list grows from empty.
        SSOModule.getGuestToken2(null, new SSOModule.IGuestTokenListener() {
            @Override
            public void onSuccess() {
                events.add("guest");
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
                events.add("no guest token");
            }
        });
        waitForEvent(0);
        // Stops the test early if no guest token was issued, because every later flow depends on
        // it.
        assertEquals("guest", last());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    SSOManager start(SSOConstants.SSOMode mode) {
        // The SSO mode is handed over as the enum's name under "sso_model". startProcess sets up
        // the context and restartProcess enters the first state, so callers read last() straight
        // away without waiting.
        SSOManager manager = SSOMangerFactory.create("password", new SSOManager.SSOProcessListener() {
            @Override
            public void onStateEntered(Class<? extends SSOState> state, Bundle bundle) {
                events.add(state.getSimpleName());
                result = bundle;
            }

            @Override
            public void onStateFailed(Class<? extends SSOState> state, String errorCode, String message, JSONObject errorBody) {
                // Only the error code is recorded, because that is what the tests compare; the
                // message and body are dropped.
                events.add(errorCode);
            }

            @Override
            public void onProgress(boolean active) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("sso_model", mode.name());
        manager.startProcess(bundle);
        manager.restartProcess();
        return manager;
    }

    /**
     * Takes alternating key and value arguments, all put as Strings, so an odd count throws at
     * keyValues[i + 1]. The list size is noted before resuming, and the method returns once any
     * new entry, a state or an error code, has arrived.
     */
    void resume(SSOManager manager, String... keyValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        int before = events.size();
        manager.resumeProcess(data);
        waitForEvent(before);
    }

    /**
     * Polls for up to ten seconds. Idling the main looper runs posted callbacks, and yielding lets
     * background threads progress. It returns as soon as the size differs from before, or silently
     * at the deadline, leaving the next assertion to report the failure.
     */
    void waitForEvent(int before) {
        long end = System.currentTimeMillis() + 10_000;
        while (events.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    String last() {
        // Throws IndexOutOfBoundsException when nothing has been recorded yet.
        return events.get(events.size() - 1);
    }

    @Test
    public void mobileLogInStoresTheTokenAndPostsTheLoginEvent() {
        SSOManager manager = start(SSOConstants.SSOMode.LOGIN);
        assertEquals("MobileLoginProceedingState", last());

        resume(manager, "mobile_number", "081200000001", "password", "tv-test-2468");

        assertEquals("MobileLoginResultState", last());
        assertTrue(result.getBoolean("sso_result"));
        assertTrue(TokenHelper.getInstance().isLoggedIn());
        assertNotNull(TokenHelper.getInstance().getAccessTokenString());
        // Exactly one LoginEvent: a repeated post or a missing one would both change this count.
        assertEquals(1, logins);
    }

    @Test
    public void logOutReturnsToGuest() {
        resume(start(SSOConstants.SSOMode.LOGIN), "mobile_number", "081200000001", "password", "tv-test-2468");
        assertTrue(SSOModule.isLoggedIn());
        // Kept so the test can show that logout replaces the member token with a different guest
        // token rather than leaving it in place.
        String memberToken = TokenHelper.getInstance().getAccessTokenString();

        // As the menu's Log out confirms it: the account's records go and a guest token comes.
        SSOModule.logout(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new SSOModule.IGuestTokenListener() {
            @Override
            public void onSuccess() {
                events.add("guest");
            }

            @Override
            public void onError(int errorCode, Throwable throwable) {
                events.add("no guest token");
            }
        }, true);
        // The size is captured at this point, so only the logout's guest callback ends the wait.
        waitForEvent(events.size());

        assertEquals("guest", last());
        assertFalse(SSOModule.isLoggedIn());
        assertNotNull(TokenHelper.getInstance().getAccessTokenString());
        assertFalse(memberToken.equals(TokenHelper.getInstance().getAccessTokenString()));
        assertEquals(1, logouts);
    }

    @Test
    public void aWrongPasswordOrNoNumberIsRefusedAndStaysOnTheForm() {
        SSOManager manager = start(SSOConstants.SSOMode.LOGIN);
        // An empty number is reported as NOT_FOUND_MOBILE_NUMBER even when the password field is
        // filled.
        resume(manager, "mobile_number", "", "password", "tv-test-2468");
        assertEquals("NOT_FOUND_MOBILE_NUMBER", last());

        resume(manager, "mobile_number", "081200000001", "password", "wrong-pass1");
        assertEquals("INVALID_MOBILE_AND_PASSWORD", last());
        // Neither failure moves the manager off the form state, which is why the same manager can
        // be resumed again after the first refusal.
        assertEquals(MobileLoginProceedingState.class, manager.getCurrentState().getClass());
        assertFalse(TokenHelper.getInstance().isLoggedIn());
        assertEquals(0, logins);
    }

    @Test
    public void aWrongSignUpCodeIsRefused() {
        SSOManager manager = start(SSOConstants.SSOMode.SIGN_UP);
        assertEquals("MobileSignUpMobileActivationState", last());
        resume(manager, "mobile_number", "081299990001");
        assertEquals("MobileSignUpActivationVerificationState", last());
        String code = backend.lastOtp("081299990001");
        // The wrong code is built from the issued one so it can never match: when the issued code
        // is all zeros, all ones are sent instead.
        String wrong = code.equals("000000") ? "111111" : "000000";

        resume(manager, "verification_token", wrong);
        assertEquals("INVALID_VERIFICATION_TOKEN", last());
        assertEquals(MobileSignUpActivationVerificationState.class, manager.getCurrentState().getClass());
    }
}
