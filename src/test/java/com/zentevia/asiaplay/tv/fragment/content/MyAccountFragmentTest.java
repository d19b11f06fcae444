/*
 * Opens My account pages in a plain activity as a logged-in user and drives them against the
 * backend rule. The rule's catalogue both seeds the server's data and shows what the app wrote
 * back. FreshProcessApp clears the process-wide EventBus, token helper and Hawk storage before the
 * app starts, so each test begins as a new install would. logIn stores the account's tokens and
 * initialises the API clients before any page opens, because the presenters call the server as
 * soon as the fragment is added; await then runs the main looper until the expected result shows.
 */
package com.zentevia.asiaplay.tv.fragment.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.orhanobut.hawk.Hawk;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.content.model.ContentModel;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountParentalControlPresenter;
import com.zentevia.asiaplay.tv.content.presenter.myaccount.MyAccountProfilePresenter;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountParentalControlViewHolder;
import com.zentevia.asiaplay.tv.content.view.myaccount.MyAccountProfileViewHolder;
import com.zentevia.asiaplay.cloud.models.GenericDeviceModel;
import com.zentevia.asiaplay.tv.device.UserDeviceService;
import com.zentevia.asiaplay.xl.tv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppRunner;
import standin.BackendRule;
import standin.backend.Catalogue;

/**
 * My account as the logged-in test user sees it: the profile with the server's plan, the parental
 * PIN checks of the reset step and of the forgotten-PIN SMS code, and removing a device to register
 * this one at the device limit.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = MyAccountFragmentTest.FreshProcessApp.class)
public class MyAccountFragmentTest {
    /** The app, started as in a new process (the tests share one JVM). */
    public static class FreshProcessApp extends CPApplication {
        /**
         * The clearing runs before super.onCreate so the app's start sees empty singletons, not
         * the previous test's.
         */
        @Override
        public void onCreate() {
            // With the static fields nulled, the previous test's bus, with its subscribers, and
            // its token helper, with its token, are not reused.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            // deleteAll needs Hawk built. Before the first app start it is not, and there is
            // nothing stored to delete.
            if (Hawk.isBuilt()) {
                Hawk.deleteAll();
            }
            super.onCreate();
        }
    }

    @Rule
    public final BackendRule backend = new BackendRule();
    private FragmentActivity activity;

    @Before
    public void logIn() {
        // The login as SSOModule stores it: the account's tokens from the server.
        Catalogue.Session session = backend.catalogue().issue("password", "100001");
        // The token is built by hand from the session the backend issued, with type and expiry set
        // as a login would, so no login request is made.
        AccessToken token = new AccessToken();
        token.accessToken = session.accessToken;
        token.refreshToken = session.refreshToken;
        token.tokenType = "bearer";
        token.expiresIn = 3600;
        TokenHelper.getInstance().setAccessToken(token);
        // As DispatcherActivity does at the start: the API clients with this process's token helper.
        APIServiceManager.init(CPApplication.getAppContext());
        // Built after the token and API clients, so pages added to it call the server as this
        // account from the start.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The content model names the presenter class and a type. commitNow adds the fragment
     * synchronously, so page.presenter can be read as soon as this returns.
     */
    private MyAccountFragment open(Class<?> presenter, int type) {
        MyAccountFragment fragment = MyAccountFragment.newInstance2(
                new ContentModel.Builder().setClassName(presenter).setType(type).build());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Polls for up to ten seconds of wall time. Each round advances the main looper by 50 ms of
     * its clock so posted and delayed work runs; the assertion fails the test when time runs out.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Collects the text of every shown TextView, depth first. isShown also needs every parent
     * visible, and a TextView is never searched for children.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void profileShowsTheServersPlan() {
        // One active auto-renew order for the account; the await below looks for the period
        // formatted from its start and end dates.
        backend.catalogue().set("orders", "[{\"accountId\":\"100001\",\"orderId\":\"ord-1\",\"orderStatus\":\"Active\","
                + "\"orderDate\":\"2024-05-01T08:00:00Z\",\"orderStartDate\":\"2024-05-01T08:00:00Z\",\"orderEndDate\":\"2099-12-31T08:00:00Z\","
                + "\"orderType\":\"SVOD_Auto_Renew\",\"svodPricePlanId\":\"plan-premium-monthly\",\"orderPrice\":\"49000\",\"currencyCode\":\"IDR\","
                + "\"productNameEng\":\"Premium Monthly\",\"productNameLocal\":\"Premium Monthly\",\"productTitleEng\":\"Premium Monthly\","
                + "\"productTitleLocal\":\"Premium Monthly\",\"cancelOrder\":false,\"suspendedStatus\":\"NONE\"}]");
        MyAccountFragment page = open(MyAccountProfilePresenter.class, 12289);

        // The period only shows once the orders answer has arrived; the other texts are then read
        // from the same page.
        await(() -> texts(page.getView()).contains("May 1, 2024 - Dec 31, 2099"));
        List<String> shown = texts(page.getView());
        assertTrue(shown.contains("Test Viewer"));
        assertTrue(shown.contains("081200000001"));
        assertTrue(shown.contains("Premium Monthly"));
    }

    @Test
    public void cancelAndDoneStayWhileAnotherFieldIsStillChanged() {
        MyAccountFragment page = open(MyAccountProfilePresenter.class, 12289);
        await(() -> texts(page.getView()).contains("Test Viewer"));
        MyAccountProfileViewHolder holder = ((MyAccountProfilePresenter) page.presenter).viewHolder;

        // The nickname stays changed while the email is changed and put back, so the edit buttons
        // must stay visible.
        holder.nickname.setText("New Viewer");
        String email = holder.email.getText().toString();
        holder.email.setText(email + "x");
        holder.email.setText(email);
        assertEquals(View.VISIBLE, holder.editButtonsLayout.getVisibility());
    }

    @Test
    public void resetRefusesAShortOrWrongPinAndTakesTheRightOne() {
        // The account starts with parental control enabled and a stored PIN; the same catalogue
        // key is read back later to see whether it changed.
        backend.catalogue().set("parentalControl.100001", "{\"status\":\"ENABLED\",\"pinCode\":\"2468\"}");
        MyAccountFragment page = open(MyAccountParentalControlPresenter.class, 12292);
        MyAccountParentalControlPresenter presenter = (MyAccountParentalControlPresenter) page.presenter;
        await(() -> presenter.config != null);
        TextView error = presenter.viewHolder.primaryError;

        // Reset opens the step with two boxes. The primary takes the current PIN and the secondary
        // the new one, as the later checks on the stored PIN show.
        presenter.viewHolder.resetButton.performClick();
        presenter.viewHolder.primaryInput.setText("24");
        presenter.viewHolder.secondaryInput.setText("1357");
        presenter.viewHolder.confirmButton.performClick();
        // A two-digit PIN is refused on the device: the incorrect-PIN text is there straight after
        // the click, with no await.
        assertEquals(activity.getString(R.string.parental_control_dialog_incorrect_PIN), error.getText().toString());

        presenter.viewHolder.primaryInput.setText("1111");
        // A full-length wrong PIN goes to the server. The error arrives later as a different
        // string, and the stored PIN stays unchanged.
        presenter.viewHolder.confirmButton.performClick();
        await(() -> activity.getString(R.string.ErrorMsg_incorrect_pin).contentEquals(error.getText()));
        assertEquals("2468", backend.catalogue().string("parentalControl.100001.pinCode"));

        presenter.viewHolder.primaryInput.setText("2468");
        // With the right PIN, the new one from the secondary box is stored, and the presenter
        // returns to state 100, the main options.
        presenter.viewHolder.confirmButton.performClick();
        await(() -> "1357".equals(backend.catalogue().string("parentalControl.100001.pinCode")));
        await(() -> presenter.state == 100);
    }

    @Test
    public void forgottenPinRefusesAWrongSmsCodeAndSetsThePinAfterTheTextedOne() {
        backend.catalogue().set("parentalControl.100001", "{\"status\":\"ENABLED\",\"pinCode\":\"2468\"}");
        MyAccountFragment page = open(MyAccountParentalControlPresenter.class, 12292);
        MyAccountParentalControlPresenter presenter = (MyAccountParentalControlPresenter) page.presenter;
        // phoneNumber must be loaded as well, since the forgotten-PIN path sends the code to it.
        await(() -> presenter.config != null && presenter.phoneNumber != null);
        MyAccountParentalControlViewHolder holder = presenter.viewHolder;

        holder.resetButton.performClick();
        holder.forgotButton.performClick();
        await(() -> presenter.state == 102);
        // lastOtp reads the code the backend sent to that number.
        String code = backend.lastOtp("081200000001");
        // Adding one modulo 10000 and padding to four digits gives a code that is always wrong but
        // keeps the format; 9999, for example, becomes 0000.
        holder.primaryInput.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        holder.confirmButton.performClick();
        await(() -> activity.getString(R.string.VerificationIncorrect).contentEquals(holder.primaryError.getText()));
        // A wrong code leaves the presenter in 102, so the code can be entered again.
        assertEquals(102, presenter.state);

        holder.primaryInput.setText(code);
        holder.confirmButton.performClick();
        // The right code moves on to 104, the set-PIN step, where the new PIN is typed and then
        // stored.
        await(() -> presenter.state == 104);
        holder.primaryInput.setText("9753");
        holder.confirmButton.performClick();
        await(() -> "9753".equals(backend.catalogue().string("parentalControl.100001.pinCode")));
    }

    @Test
    public void removingADeviceAtTheLimitLetsThisOneRegister() {
        // A limit of two with two devices already listed makes the first registration report the
        // limit along with the current devices.
        backend.catalogue().set("devicePolicy.maxDeviceCount", "2");
        backend.catalogue().set("devices.100001", "[{\"id\":\"dev-a\",\"name\":\"Living room TV\",\"uniqueId\":\"u-a\"},"
                + "{\"id\":\"dev-b\",\"name\":\"Bedroom TV\",\"uniqueId\":\"u-b\"}]");
        List<Object> results = new ArrayList<>();
        UserDeviceService.DeviceRegistrationCallback callback = new UserDeviceService.DeviceRegistrationCallback() {
            @Override public void onError(String... errCodes) { results.add("error"); }
            @Override public void onDeviceNotRegistered() { results.add("not registered"); }
            @Override public void onSuccess(GenericDeviceModel device) { results.add(device); }
            @Override public void onDeviceLimitReached(List<GenericDeviceModel> devices, int max) { results.add(devices); }
        };

        // Both registrations share this callback. The first result is removed before the second,
        // so results.get(0) is the second answer.
        UserDeviceService.registerDeviceIfNeeded(activity, true, callback);
        await(() -> !results.isEmpty());
        List<?> devices = (List<?>) results.remove(0);
        assertEquals(2, devices.size());

        List<String> deleted = new ArrayList<>();
        // Removes the second listed device by id; the await makes sure deletion has finished
        // before registering again.
        UserDeviceService.deleteDevice(activity, ((GenericDeviceModel) devices.get(1)).id, new UserDeviceService.DeviceDeletionCallback() {
            @Override public void onError(String... errCodes) { deleted.add("error"); }
            @Override public void onSuccess(String id) { deleted.add(id); }
        });
        await(() -> !deleted.isEmpty());
        UserDeviceService.registerDeviceIfNeeded(activity, true, callback);
        await(() -> !results.isEmpty());

        // This time registration succeeds with a new device, which the stored list now holds next
        // to the device that was kept.
        assertTrue(results.get(0) instanceof GenericDeviceModel);
        String stored = backend.catalogue().get("devices.100001").toString();
        assertTrue(stored.contains(((GenericDeviceModel) results.get(0)).id));
        assertTrue(stored.contains("dev-a"));
        // whole ids: a new id may begin with the removed one ("dev-b" in "dev-b3...")
        assertFalse(stored.contains("\"" + deleted.get(0) + "\""));
    }
}
