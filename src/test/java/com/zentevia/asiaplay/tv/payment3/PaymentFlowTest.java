/*
 * Exercises the payment flows under Robolectric against the backend that BackendRule provides.
 * Flow tests sign in through a token administrator and then create a PaymentContext from
 * PaymentContextFactory, which picks the flow from the sign-in. They step it with run and proceed;
 * both record each output Bundle and use waitFor until one matches a predicate. Results are
 * checked through the output keys, the size of the catalogue's "orders" array and the play
 * scenario the server reports for a program. Screen tests attach one fragment to a bare
 * FragmentActivity with empty or partial arguments and check what the screen leaves to its host.
 */
package com.zentevia.asiaplay.tv.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.orhanobut.hawk.Hawk;
import com.zentevia.asiaplay.cloud.model3.GqlBaseErrors;
import com.zentevia.asiaplay.cloud.model3.GqlPaymentGroup;
import com.zentevia.asiaplay.cloud.model3.GqlPaymentMethod;
import com.zentevia.asiaplay.cloud.model3.GqlPlayScenarioOutput;
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan;
import com.zentevia.asiaplay.cloud.model3.GqlRestorePurchaseOutput;
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.activity.PaymentActivity;
import com.zentevia.asiaplay.tv.api.APIServiceManager;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import com.zentevia.asiaplay.tv.dialog.PacManLoadingDialog;
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentOtpTriggerFragment;
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentPlanFragment;
import com.zentevia.asiaplay.tv.fragment.payment3.PaymentSMSQRCodeFragment;
import com.zentevia.asiaplay.tv.fragment.payment3.TheOnlyPaymentMethodConfirmFragment;
import com.zentevia.asiaplay.tv.operator.FirstMediaOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.IndiHomeOperatorUniqueIdGainerFactory;
import com.zentevia.asiaplay.tv.operator.MobileOperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.operator.OperatorUniqueIdGainer;
import com.zentevia.asiaplay.tv.payment3.firstmedia.FirstMediaPaymentContext;
import com.zentevia.asiaplay.tv.payment3.indihome.IndiHomePaymentContext;
import com.zentevia.asiaplay.tv.repository.GqlMembershipProgramRepository;
import com.zentevia.asiaplay.tv.token.AccessTokenAccessor;
import com.zentevia.asiaplay.tv.token.FirstMediaTokenAdministrator;
import com.zentevia.asiaplay.tv.token.IndiHomeTokenAdministrator;
import com.zentevia.asiaplay.tv.token.MobileTokenAdministrator;
import com.zentevia.asiaplay.tv.token.TokenAdministrator;
import com.zentevia.asiaplay.xl.tv.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import kotlin.Unit;
import standin.AppRunner;
import standin.BackendRule;
import standin.partner.PartnerServicesStandIn;

/**
 * The payment flows against the backend stand-in: the plan screen, Google Play with no store,
 * the IndiHome OTP and the FirstMedia charge, which pays only when the test sets the stand-in so.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = PaymentFlowTest.FreshProcessApp.class)
public class PaymentFlowTest {
    /** The app as in a new process: no records, bus or token left by an earlier test. */
    public static class FreshProcessApp extends CPApplication {
        @Override
        public void onCreate() {
            // Cleared before super.onCreate, so the app's start makes a fresh bus and token holder
            // and finds no stored records.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            // Hawk must already be initialised before deleteAll can run; in the JVM's first test
            // it is not.
            if (Hawk.isBuilt()) {
                Hawk.deleteAll();
            }
            super.onCreate();
        }
    }

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Matches an output that asks for the next screen or reports an error; matching ERROR_TYPE too
     * ends the wait on a failure instead of timing out.
     */
    private static final Predicate<Bundle> REQUIREMENT = b -> b.containsKey("REQUIREMENT") || b.containsKey("ERROR_TYPE");
    /**
     * Cleared at the start of every run and proceed, so a predicate only sees the outputs of that
     * step.
     */
    private final List<Bundle> outputs = new ArrayList<>();
    /**
     * Filled by the token callback; signIn waits until it has an entry.
     */
    private final List<String> granted = new ArrayList<>();
    /** What the token administrator reports: the grant type of the token it got, or an error. */
    private final TokenAdministrator.TokenCallBack tokens = new TokenAdministrator.TokenCallBack() {
        // Only onTokenReceived records a bare grant type. Every other outcome records text that
        // cannot equal a grant type, so signIn's comparison fails and shows that text.
        public void onSuccess(JSONObject data) { granted.add("error " + data); }
        public void onFailure(JSONObject data) { granted.add("error " + data); }
        public void onLoginRequired() { granted.add("login required"); }
        public void onTokenReceived(String grantType, String accessToken) { granted.add(grantType); }
        public void onError(String accessToken) { granted.add("error"); }
    };

    /** The start's API set-up (DispatcherActivity does it after the device configuration). */
    @Before
    public void setUpApi() {
        // Without this set-up the API calls below would not be configured, because no test starts
        // DispatcherActivity.
        APIServiceManager.init(app);
    }

    @Test
    public void plansInTheMenuShowTheServersPlans() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // startPayment only starts an intent; the test takes that intent from the shadow and
        // builds PaymentActivity from it.
        Payment3UtililtyKt.startPayment(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();

        // The text list is returned only once "Premium Weekly" is shown, that is, once the plans
        // have loaded. Otherwise the check returns null and waitFor keeps polling.
        List<String> texts = waitFor(() -> texts(payment).contains("Premium Weekly") ? texts(payment) : null);
        assertTrue(texts.contains("Premium Monthly"));
        assertTrue(texts.contains("IDR 49.000"));
        // A plan for IndiHome logins only is not offered to a guest.
        assertFalse(texts.contains("IndiHome Bundle"));
        assertTrue(payment.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaymentPlanFragment));
    }

    @Test
    public void anEmptyPlanListClosesTheLoadingDialogWithoutCrashing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentPlanFragment screen = new PaymentPlanFragment();
        Bundle arguments = new Bundle();
        // An empty PRICE_PLANS list is given, not a missing one.
        arguments.putParcelableArrayList("PRICE_PLANS", new ArrayList<GqlPricePlan>());
        screen.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // The 500 ms also advances the clock, so delayed posts that dismiss the loading dialog get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PacManLoadingDialog));
    }

    @Test
    public void theQrCodeScreenRecreatedBySystemLeavesBackToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaymentSMSQRCodeFragment screen = new PaymentSMSQRCodeFragment();
        // An empty Bundle matches a screen recreated by the system without the data it was opened
        // with.
        screen.setArguments(new Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // false means the screen does not consume back, leaving it to the host.
        assertFalse(screen.onBackPressed());
    }

    @Test
    public void theOnlyMethodScreenRecreatedBySystemLeavesPayAndCancelToTheHost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TheOnlyPaymentMethodConfirmFragment screen = new TheOnlyPaymentMethodConfirmFragment();
        Bundle arguments = new Bundle();
        // The method carries only a title; every other field keeps Gson's default.
        arguments.putParcelable("PAYMENT_METHOD", new Gson().fromJson("{\"title\":\"FirstMedia Bill\"}", GqlPaymentMethod.class));
        screen.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // performClick returns true only when a click listener ran, so both buttons must have one,
        // and neither may finish the host.
        assertTrue(screen.requireView().findViewById(R.id.payment_apply_the_only_button_pay).performClick());
        assertTrue(screen.requireView().findViewById(R.id.payment_apply_the_only_button_cancel).performClick());
        assertFalse(host.isFinishing());
    }

    @Test
    public void aRestoreAnsweredWithNoDataReportsAnEmptyResult() {
        // The hook answers restorePurchases with JSON null as its data.
        backend.backend().graphql("RestorePurchases", "restorePurchases", (r, v) -> JsonNull.INSTANCE);
        List<Object> results = new ArrayList<>();
        PaymentApiHelper.INSTANCE.restorePurchases(app, new ArrayList<>(), new PaymentApiHelper.RestorePurchasesCallback() {
            public void onRestorePurchasesResult(List<? extends GqlRestorePurchaseOutput> list) { results.add(list); }
            public void onError(Throwable throwable, GqlBaseErrors apiError) { results.add(apiError); }
        });
        // The first callback result must be an empty list. An error would put apiError there
        // instead, which does not equal the empty list.
        assertEquals(Collections.emptyList(), waitFor(() -> results.isEmpty() ? null : results.get(0)));
    }

    @Test
    public void googlePlayWithoutAStoreComesBackUnpaidAndLeavesNoOrder() {
        MobileOperatorUniqueIdGainer gainer = new MobileOperatorUniqueIdGainer();
        gainer.setCredentials("081200000001", "tv-test-2468");
        // Signs in with the mobile grant, which decides the flow the factory picks below.
        signIn(new MobileTokenAdministrator(tokens), gainer);
        // The order count is read before the purchase, so the check after it can show no order was
        // added.
        int orders = backend.catalogue().array("orders").size();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PaymentContext<?, ?> context = PaymentContextFactory.Companion.createPaymentContext(app);
        // Passes a real activity, unlike the other flows, which pass null.
        Bundle methods = run(context, activity, "plan-premium-monthly", REQUIREMENT);
        assertEquals(PaymentRequirement.PaymentMethodConfirmation.INSTANCE.getRequirement(), methods.getString("REQUIREMENT"));

        // The method screen: Google Play chosen.
        Bundle choice = new Bundle();
        // Looks through every group for a method whose types include GOOGLE_IAP; if several match,
        // the last one found is chosen.
        for (GqlPaymentGroup group : methods.<GqlPaymentGroup>getParcelableArrayList("PAYMENT_GROUP")) {
            for (GqlPaymentMethod method : group.methods) {
                if (method.methodTypes.contains(GqlPaymentMethodType.GOOGLE_IAP)) {
                    choice.putParcelable("PAYMENT_METHOD", method);
                }
            }
        }
        // The price from the confirmation output is sent back in the input for the next step.
        choice.putParcelable("CALCULATED_PRICE", methods.getParcelable("CALCULATED_PRICE"));
        // Waits for an alert or an error rather than REQUIREMENT, because the alert output is what
        // this step is expected to give.
        Bundle alert = proceed(context, TransitionCondition.Forward.INSTANCE, choice, b -> b.containsKey("ALERT_ISSUE") || b.containsKey("ERROR_TYPE"));

        assertEquals(PaymentRequirement.ProcessingAlert.INSTANCE.getRequirement(), alert.getString("REQUIREMENT"));
        // No store is available under Robolectric, and the flow reports this as an account
        // connection alert.
        assertEquals("accountConnectionIssue", alert.getString("ALERT_ISSUE"));
        assertEquals(orders, backend.catalogue().array("orders").size());
        // The program still needs payment, so nothing was granted.
        assertEquals("PAY_REQUIRED", playScenario("00001002-0000-4000-8000-000000000000"));
    }

    @Test
    public void indiHomeOtpRefusesAnEmptyOrWrongCode() {
        // The provider must be in place before signIn, because the sign-in uses the gainer created
        // on the next line.
        PartnerServicesStandIn.installDataProvider("121100000001");
        signIn(new IndiHomeTokenAdministrator(tokens), IndiHomeOperatorUniqueIdGainerFactory.create());
        PaymentContext<?, ?> context = PaymentContextFactory.Companion.createPaymentContext(app);
        assertTrue(context instanceof IndiHomePaymentContext);

        // The partner account has no mobile number yet: the number dialog asks for one.
        Bundle numberDialog = run(context, null, "plan-indihome-bundle", REQUIREMENT);
        assertEquals(PaymentRequirement.MobileNumberUpdateDialog.INSTANCE.getRequirement(), numberDialog.getString("REQUIREMENT"));
        Bundle number = new Bundle();
        number.putString("MOBILE_NUMBER", "081255550123");
        number.putString("PURCHASE_ACTION", "mobileUpdateInit");
        // The mobile number goes in with the Append condition and the mobileUpdateInit action, and
        // the next output is the OTP trigger screen.
        Bundle otpScreen = proceed(context, TransitionCondition.Append.INSTANCE, number, REQUIREMENT);
        assertEquals(PaymentRequirement.PaymentOtpTrigger.INSTANCE.getRequirement(), otpScreen.getString("REQUIREMENT"));
        // The code the backend sent to the number named in that output. It is used only to pick a
        // code that is sure to be wrong.
        String sent = backend.backend().lastPaymentOtp(otpScreen.getString("MOBILE_NUMBER"));
        // The OTP screen of that output takes the code first: its code boxes' input has the focus.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The screen gets the same context, so its code entry would go to the flow that sent the
        // OTP.
        PaymentOtpTriggerFragment screen = new PaymentOtpTriggerFragment(context);
        screen.setArguments(otpScreen);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // Runs the posts queued on the main looper, so the focus request made when the view was
        // created has taken effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getCodeBoxes().getInputView().isFocused());

        // Two refused inputs: an empty code, then a wrong one. The wrong code is "000000" unless
        // the sent code is "000000", in which case "111111" is used, so it never equals the sent
        // code.
        for (String code : new String[]{"", sent.equals("000000") ? "111111" : "000000"}) {
            Bundle input = new Bundle();
            input.putString("PURCHASE_ACTION", "otpConfirm");
            input.putString("OTP_CODE", code);
            Bundle refused = proceed(context, TransitionCondition.Append.INSTANCE, input, REQUIREMENT);
            assertEquals("IndiHome_chargeFailed", refused.getString("ERROR_TYPE"));
        }
        // After both refusals, the program still needs payment.
        assertEquals("PAY_REQUIRED", playScenario("00001002-0000-4000-8000-000000000000"));
    }

    @Test
    public void firstMediaChargePaysOnlyWhenTheStandInIsSetPaid() {
        Bundle card = new Bundle();
        card.putString(FirstMediaOperatorUniqueIdGainer.KEY_SMART_CARD_NUMBER, "8800000000001");
        FirstMediaTokenAdministrator administrator = new FirstMediaTokenAdministrator(tokens);
        // The smart-card number travels in the administrator's extras and must be set before
        // signIn.
        administrator.setExtras(card);
        signIn(administrator, new FirstMediaOperatorUniqueIdGainer());
        int orders = backend.catalogue().array("orders").size();
        PaymentContext<?, ?> context = PaymentContextFactory.Companion.createPaymentContext(app);
        assertTrue(context instanceof FirstMediaPaymentContext);

        Bundle unpaid = buyFirstMedia(context);
        // With charges not paying, RESULT is false, no order is added and the program stays
        // unplayable.
        assertFalse(unpaid.getBoolean("RESULT"));
        assertEquals(orders, backend.catalogue().array("orders").size());
        assertEquals("PAY_REQUIRED", playScenario("00001002-0000-4000-8000-000000000000"));

        // From here on, charges succeed. A new context is created for the second purchase instead
        // of reusing the finished one.
        backend.backend().setChargesPay(true);
        Bundle paid = buyFirstMedia(PaymentContextFactory.Companion.createPaymentContext(app));
        assertTrue(paid.getBoolean("RESULT"));
        // The paid charge adds exactly one order, and the program becomes playable.
        assertEquals(orders + 1, backend.catalogue().array("orders").size());
        assertEquals("PLAYABLE", playScenario("00001002-0000-4000-8000-000000000000"));
    }

    /** The weekly plan with the FirstMedia bill, confirmed on the only-method screen. */
    private Bundle buyFirstMedia(PaymentContext<?, ?> context) {
        Bundle confirmation = run(context, null, "plan-premium-weekly", REQUIREMENT);
        assertEquals(PaymentRequirement.PaymentOnlyMethodConfirmation.INSTANCE.getRequirement(), confirmation.getString("REQUIREMENT"));
        // The confirmation output is sent back unchanged as the input, with the Forward condition
        // standing for the pay button.
        Bundle result = proceed(context, TransitionCondition.Forward.INSTANCE, confirmation, REQUIREMENT);
        assertEquals(PaymentRequirement.PaymentResultConfirmation.INSTANCE.getRequirement(), result.getString("REQUIREMENT"));
        return result;
    }

    /** Signs in through the app's token administrator for the grant, as its SSO states do. */
    private <T extends OperatorUniqueIdGainer> void signIn(TokenAdministrator<T> administrator, T gainer) {
        // Only the first callback entry is compared, and it must be the administrator's own grant
        // type.
        administrator.fetchToken(gainer, AccessTokenAccessor.create(app));
        waitFor(() -> granted.isEmpty() ? null : granted);
        assertEquals(administrator.getGrantType().getValue(), granted.get(0));
    }

    /** Starts a payment for the plan and proceeds from the start until an output matches. */
    private Bundle run(PaymentContext<?, ?> context, FragmentActivity activity, String planId, Predicate<Bundle> until) {
        // Earlier outputs are dropped so the predicate matches only this payment's outputs.
        outputs.clear();
        Bundle input = new Bundle();
        input.putString("SIGN_IN", PaymentConstants.SignInStatus.SIGN_IN.name());
        input.putString("PRICE_PLAN_ID", planId);
        // The context hands its prepared Bundle to this callback, which then takes the Start
        // transition. Every output lands in outputs through record.
        context.start(activity, input, in -> {
            context.proceed(Collections.singleton(TransitionCondition.Start.INSTANCE), in, this::record);
            return Unit.INSTANCE;
        });
        return waitFor(() -> outputs.stream().filter(until).findFirst().orElse(null));
    }

    private Bundle proceed(PaymentContext<?, ?> context, TransitionCondition condition, Bundle input, Predicate<Bundle> until) {
        outputs.clear();
        // A single condition per step; proceed's outputs arrive asynchronously and are gathered by
        // record.
        context.proceed(Collections.singleton(condition), input, this::record);
        return waitFor(() -> outputs.stream().filter(until).findFirst().orElse(null));
    }

    /**
     * Returns Unit so the method can stand as the Kotlin function type the context expects.
     */
    private Unit record(Bundle output) {
        outputs.add(output);
        return Unit.INSTANCE;
    }

    private String playScenario(String programId) {
        MutableLiveData<GqlPlayScenarioOutput> answer = new MutableLiveData<>();
        // The repository posts its answer into the LiveData, and waitFor polls getValue until the
        // answer is there.
        new GqlMembershipProgramRepository().getPlayScenario(programId, answer);
        // String.valueOf turns a missing behaviorType into "null", so the assertions compare text
        // either way.
        return String.valueOf(waitFor(answer::getValue).behaviorType);
    }

    private static List<String> texts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible TextViews count, so hidden plan cards do not show up among the texts.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks every child recursively, so the text of nested layouts is collected too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper while the network and background threads work, until there is a value. */
    private static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the clock by 20 ms and runs the tasks due in that time, including
            // delayed ones that a plain idle would leave waiting. Like the other waitFor, it gives
            // up after 20 seconds and returns the first non-null value.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T v = value.get();
            if (v != null) {
                return v;
            }
            try {
                // A short pause lets background threads deliver before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
