package com.zentevia.asiaplay.tv.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentevia.asiaplay.cloud.ServiceGenerator;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model3.GqlPricePlan;
import com.zentevia.asiaplay.cloud.model3.type.GqlPaymentMethodType;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;
import com.zentevia.asiaplay.tv.payment3.openmarket.OMPaymentContext;
import com.zentevia.asiaplay.tv.payment3.openmarket.state.OMPaymentPlanState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;
import com.orhanobut.hawk.Hawk;
import com.zentevia.asiaplay.tv.CPApplication;
import com.zentevia.asiaplay.tv.api.TokenHelper;
import standin.AppRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The open-market flow against a small payment server on this machine: plans come from the
 * GetPricePlans answer, and Google Play billing (no store here) leaves the order unpaid.
 */
@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "television-notouch-dpad", application = OpenMarketPaymentFlowTest.FreshProcessApp.class)
public class OpenMarketPaymentFlowTest {
    /** The app as in a new process: no records, bus or token left by an earlier test. */
    public static class FreshProcessApp extends CPApplication {
        @Override
        public void onCreate() {
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            ReflectionHelpers.setStaticField(TokenHelper.class, "instance", null);
            if (Hawk.isBuilt()) {
                Hawk.deleteAll();
            }
            super.onCreate();
        }
    }

    private static final String PLAN =
            "{\"id\":\"plan-premium-monthly\",\"purchaseType\":\"RENEWABLE_SUBSCRIPTION\",\"available\":true,"
            + "\"title\":{\"title\":\"Premium Monthly\",\"subTitle\":\"30 days\"},"
            + "\"descriptions\":{\"calculatedPrice\":{\"price\":49000,\"currency\":\"IDR\",\"description\":\"IDR 49.000\"}},"
            + "\"paymentGroups\":[{\"title\":\"Google Play\",\"methods\":[{\"id\":\"method-gp\",\"code\":\"gp\",\"title\":\"Google Play\","
            + "\"methodTypes\":[\"GOOGLE_IAP\"]}]}]}";
    private static final String UNAVAILABLE_PLAN =
            "{\"id\":\"plan-premium-weekly\",\"purchaseType\":\"NON_RENEWABLE_SUBSCRIPTION\",\"available\":false,"
            + "\"title\":{\"title\":\"Premium Weekly\"},\"paymentGroups\":[]}";

    private HttpServer server;
    private final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    private volatile String plansAnswer = "[" + PLAN + "," + UNAVAILABLE_PLAN + "]";

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/payment/v3/graphql", exchange -> {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            requests.add(body);
            String query = body.get("query").getAsString();
            String data;
            if (query.contains("GetPricePlan(")) {
                data = "{\"pricePlan\":" + PLAN + "}";
            } else if (query.contains("GetPricePlans")) {
                data = "{\"pricePlans\":" + plansAnswer + "}";
            } else if (query.contains("CalculatePrice")) {
                data = "{\"calculatedPrice\":{\"calculatedPrice\":{\"price\":49000,\"currency\":\"IDR\",\"description\":\"IDR 49.000\"}}}";
            } else if (query.contains("CreateOrder")) {
                data = "{\"createOrder\":{\"id\":\"order-1\"}}";
            } else {
                send(exchange, 400, "{\"errors\":[{\"code\":\"400\",\"message\":\"unexpected\"}]}");
                return;
            }
            send(exchange, 200, "{\"data\":" + data + "}");
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        ServiceGenerator.init(new Tokens(), new ApiHostEnvironment.HostInfo("Y2xpZW50OnNlY3JldA==", host, host),
                new Locale("in", "ID"), "ID", "app/1.0", "Android 11; box", "TV_STB");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void planListComesFromTheServer() {
        List<List<GqlPricePlan>> answers = new ArrayList<>();
        new OMPaymentPlanState().queryPricePlans("1002", Arrays.asList("INTRO", "NO_SUCH_LABEL"), plans -> {
            answers.add(plans);
            return Unit.INSTANCE;
        });
        runUntil(() -> !answers.isEmpty());

        List<GqlPricePlan> plans = answers.get(0);
        assertEquals(2, plans.size());
        assertEquals("plan-premium-monthly", plans.get(0).id);
        assertEquals("Premium Monthly", plans.get(0).title.title);
        assertTrue(plans.get(0).available);
        assertFalse(plans.get(1).available);
        assertEquals(Collections.singletonList(GqlPaymentMethodType.GOOGLE_IAP),
                plans.get(0).paymentGroups.get(0).methods.get(0).methodTypes);
        // With a program only available plans are asked for; unknown labels are left out.
        JsonObject input = requests.get(0).getAsJsonObject("variables").getAsJsonObject("input");
        assertEquals("1002", input.get("programId").getAsString());
        assertEquals("[\"INTRO\"]", input.get("labels").toString());
        assertEquals("[true]", input.get("availables").toString());
    }

    @Test
    public void noPlanFromTheServerEndsInTheNoPlanError() {
        plansAnswer = "[]";
        List<Bundle> outputs = new ArrayList<>();
        OMPaymentContext context = new OMPaymentContext();
        context.start(null, new Bundle(), input -> {
            context.proceed(Collections.singleton(TransitionCondition.Start.INSTANCE), input, out -> {
                outputs.add(out);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        runUntil(() -> !outputs.isEmpty());

        assertEquals("notFoundAvailablePricePlan", outputs.get(0).getString("ERROR_TYPE"));
    }

    @Test
    public void googlePlayWithoutAStoreLeavesTheOrderUnpaid() {
        List<Bundle> outputs = new ArrayList<>();
        OMPaymentContext context = new OMPaymentContext();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        context.start(activity, new Bundle(), input -> {
            input.putString("SIGN_IN", PaymentConstants.SignInStatus.SIGN_IN.name());
            input.putString("PRICE_PLAN_ID", "plan-premium-monthly");
            context.proceed(Collections.singleton(TransitionCondition.Start.INSTANCE), input, out -> {
                outputs.add(out);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        runUntil(() -> outputs.stream().anyMatch(b -> b.containsKey("ALERT_ISSUE") || b.containsKey("ERROR_TYPE")));

        Bundle alert = outputs.stream().filter(b -> b.containsKey("ALERT_ISSUE") || b.containsKey("ERROR_TYPE")).findFirst().get();
        assertEquals(PaymentRequirement.ProcessingAlert.INSTANCE.getRequirement(), alert.getString("REQUIREMENT"));
        assertEquals("accountConnectionIssue", alert.getString("ALERT_ISSUE"));
        // The order was made for the plan, but nothing activated it and no purchase is recorded.
        assertTrue(requests.stream().anyMatch(r -> r.get("query").getAsString().contains("CreateOrder")));
        assertFalse(requests.stream().anyMatch(r -> r.get("query").getAsString().contains("ActivateOrder")));
        assertNotNull(context.getSelectedPricePlan());
        assertEquals(null, context.getPurchase());
    }

    private static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static class Tokens implements TokenHelperInterface {
        AccessToken saved;

        @Override
        public AccessToken getAccessToken(long currentTimeInMs) {
            return saved;
        }

        @Override
        public void setAccessToken(AccessToken token) {
            saved = token;
        }

        @Override
        public String getRefreshToken() {
            return null;
        }

        @Override
        public String getAccessTokenString() {
            return saved == null ? null : saved.accessToken;
        }

        @Override
        public boolean hasRefreshToken() {
            return false;
        }
    }
}
