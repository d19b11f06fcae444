/*
 * Robolectric tests that point ServiceGenerator at two loopback HttpServers, one standing for the
 * accounts host and one for the API host, and then drive Retrofit services against them. Each
 * recording context appends one pipe-separated line of host, method, path and headers to the
 * shared requests list, and the tests compare these lines as whole strings. The Tokens stub lets a
 * test set the stored access and refresh tokens and inspect what ServiceGenerator saves after a
 * refresh.
 */
package com.zentevia.asiaplay.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zentevia.asiaplay.cloud.apiservice.PaymentApiService;
import com.zentevia.asiaplay.cloud.apiservice.ProfileInfoApiService;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model.ApiResponse;
import com.zentevia.asiaplay.cloud.model.Me;
import com.zentevia.asiaplay.cloud.model.PaymentSvodPlan;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceGeneratorTest {
    private HttpServer api;
    private HttpServer accounts;
    /**
     * A handler appends its line before sending the response, so once a synchronous execute()
     * returns, that call's line is already present, in request order.
     */
    private final List<String> requests = new ArrayList<>();
    private final Tokens tokens = new Tokens();

    @Before
    public void startServers() throws IOException {
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
        // to build the host URLs. The trailing 0 asks for the default backlog.
        api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        accounts = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        api.start();
        accounts.start();
        // Runs before every test with the accounts server as the second HostInfo value and the API
        // server as the third. The locale, "TW", app, device and "TV_STB" arguments produce the
        // header values the assertions expect. The first HostInfo value comes back verbatim as the
        // Basic credential of token requests.
        ServiceGenerator.init(tokens, new ApiHostEnvironment.HostInfo("Y2xpZW50OnNlY3JldA==",
                        "http://127.0.0.1:" + accounts.getAddress().getPort(), "http://127.0.0.1:" + api.getAddress().getPort()),
                Locale.TRADITIONAL_CHINESE, "TW", "app/1.0", "Android 11; box", "TV_STB");
    }

    @After
    public void stopServers() {
        // stop(0) closes without waiting for open exchanges, so each test starts with fresh
        // servers and ports.
        api.stop(0);
        accounts.stop(0);
    }

    /**
     * Registers a fixed reply for a path prefix and logs each request. A header the request lacks
     * shows as null in the logged line.
     */
    private void answer(HttpServer server, String path, int status, String body) {
        server.createContext(path, exchange -> {
            // The tag is chosen by comparing the server object with api, so a reply registered on
            // accounts is logged as "accounts".
            requests.add((server == api ? "api " : "accounts ") + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath() + " | "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " | "
                    + exchange.getRequestHeaders().getFirst("Accept-Language") + " | "
                    + exchange.getRequestHeaders().getFirst("ASIAPLAY-TERRITORY") + " | "
                    + exchange.getRequestHeaders().getFirst("ASIAPLAY-DEVICE-TYPE") + " | "
                    + exchange.getRequestHeaders().getFirst("User-Agent"));
            send(exchange, status, body);
        });
    }

    /**
     * The length sent is the UTF-8 byte count and not the character count, so non-ASCII bodies are
     * not cut short. Closing the body stream completes the exchange.
     */
    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Checks one call end to end and the parsing of the body's nested list and object. The request
     * must carry Bearer plus the stored token, zh-TW, TW and TV_STB. The User-Agent must be the
     * app value followed by the device value in parentheses.
     */
    @Test
    public void serviceCallsItsHostWithTheHeadersAndParsesTheAutoValueModel() throws IOException {
        tokens.stored = "user-token";
        answer(api, "/payment/svodPlan/plan-1", 200, "{\"code\":\"0\",\"data\":{\"svodPricePlanId\":\"plan-1\",\"months\":3,"
                + "\"paymentGroups\":[{\"groupCode\":\"CREDIT\",\"sequence\":2}],\"extraInfo\":{\"vatEng\":\"incl. VAT\"}}}");

        Response<ApiResponse<PaymentSvodPlan>> response =
                ServiceGenerator.createService(PaymentApiService.class).getSvodPlan("plan-1").execute();

        assertEquals("api GET /payment/svodPlan/plan-1 | Bearer user-token | zh-TW | TW | TV_STB | app/1.0 (Android 11; box)",
                requests.get(0));
        PaymentSvodPlan plan = response.body().data;
        assertEquals("plan-1", plan.svodPricePlanId());
        assertEquals(3, plan.months());
        assertEquals("CREDIT", plan.paymentGroups().get(0).groupCode());
        assertEquals("incl. VAT", plan.extraInfo().vatEng());
    }

    @Test
    public void aQueuedCallCarriesTheTokenStoredWhenItWasMade() throws Exception {
        tokens.stored = "user-token";
        // release keeps all five /held exchanges blocked until the store has been cleared.
        CountDownLatch release = new CountDownLatch(1);
        api.createContext("/payment/svodPlan/held", exchange -> {
            try {
                // An interrupted wait is rethrown as IOException, the only checked exception a
                // handler may throw.
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            send(exchange, 200, "{}");
        });
        // Captures the Authorization header that /me actually arrived with. It is completed on the
        // server thread and read by the test thread.
        CompletableFuture<String> sent = new CompletableFuture<>();
        api.createContext("/me", exchange -> {
            sent.complete(exchange.getRequestHeaders().getFirst("Authorization"));
            send(exchange, 200, "{}");
        });

        // OkHttp runs at most five calls to a host at once: with five held, the sixth waits in its
        // queue while the store is cleared, as log-out clears it just after queueing the device's delete.
        for (int i = 0; i < 5; i++) {
            ServiceGenerator.createService(PaymentApiService.class).getSvodPlan("held").enqueue(ignored());
        }
        ServiceGenerator.createService(ProfileInfoApiService.class).getMe().enqueue(ignored());
        // Clearing the store before release means /me passes only if its header was fixed when the
        // call was made, not when it left the queue.
        tokens.stored = null;
        release.countDown();

        // The 10-second bound turns a request that never arrives into a TimeoutException instead
        // of a test that hangs.
        assertEquals("Bearer user-token", sent.get(10, TimeUnit.SECONDS));
    }

    /**
     * enqueue requires a callback. Results are ignored because the test reads what the server saw.
     */
    private static <T> Callback<T> ignored() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }

    /**
     * /me answers 401 unless the header is exactly Bearer new-token. The accounts token endpoint
     * hands out new-token, after which the same request goes out again and succeeds.
     */
    @Test
    public void unauthorizedRequestIsSentAgainWithTheRefreshedToken() throws IOException {
        tokens.stored = "old-token";
        tokens.refresh = "refresh-1";
        // A custom handler logs only the path and Authorization, so these lines differ in form
        // from the one logged for the accounts server.
        api.createContext("/me", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            requests.add("/me " + auth);
            send(exchange, "Bearer new-token".equals(auth) ? 200 : 401,
                    "Bearer new-token".equals(auth) ? "{\"code\":\"0\",\"data\":{\"accountId\":\"A1\"}}" : "{}");
        });
        answer(accounts, "/oauth/token", 200, "{\"access_token\":\"new-token\",\"refresh_token\":\"refresh-2\"}");

        Response<ApiResponse<Me>> response = ServiceGenerator.createService(ProfileInfoApiService.class).getMe().execute();

        assertEquals("A1", response.body().data.accountId);
        assertEquals("/me Bearer old-token", requests.get(0));
        // The refresh goes to the accounts host as a POST with the Basic credential from HostInfo
        // instead of a Bearer token. It still carries the common headers.
        assertEquals("accounts POST /oauth/token | Basic Y2xpZW50OnNlY3JldA== | zh-TW | TW | TV_STB | app/1.0 (Android 11; box)",
                requests.get(1));
        assertEquals("/me Bearer new-token", requests.get(2));
        // The stub receives the parsed token in setAccessToken and copies it into stored, so later
        // calls send it.
        assertEquals("new-token", tokens.saved.accessToken);
    }

    /**
     * refresh stays null, so hasRefreshToken is false and the 401 reaches the caller unchanged:
     * one request and nothing saved.
     */
    @Test
    public void unauthorizedRequestWithoutRefreshTokenFails() throws IOException {
        tokens.stored = "guest-token";
        answer(api, "/me", 401, "{\"error\":\"invalid_token\"}");

        Response<ApiResponse<Me>> response = ServiceGenerator.createService(ProfileInfoApiService.class).getMe().execute();

        assertEquals(401, response.code());
        assertEquals(1, requests.size());
        assertNull(tokens.saved);
    }

    /**
     * Re-initialises with the PROD host info and with null territory, app, device and device type.
     * LocalBackend.PROPERTY then sends every host to the local API server.
     */
    @Test
    public void backendSettingSendsEveryHostToTheLocalServer() throws IOException {
        ServiceGenerator.init(tokens, ApiHostEnvironment.getApiHostInfo(ApiHostEnvironment.HostEnvironment.PROD, "a2V5"),
                Locale.ENGLISH, null, null, null, null);
        // The context is registered at "/" because the redirected host name becomes the first path
        // segment on the local server.
        answer(api, "/", 200, "{\"access_token\":\"guest\"}");
        System.setProperty(LocalBackend.PROPERTY, "http://127.0.0.1:" + api.getAddress().getPort());
        try {
            ServiceGenerator.getApiService().getGuestToken("client_credentials").execute();
            ServiceGenerator.createService(ProfileInfoApiService.class).getMe().execute();
        } finally {
            // Cleared in finally, so the property cannot carry into later tests even when a call
            // throws.
            System.clearProperty(LocalBackend.PROPERTY);
        }

        // The guest-token call carries Basic plus the key given to getApiHostInfo. With no app
        // value the User-Agent is OkHttp's default, the territory and device type headers are
        // absent, and Locale.ENGLISH becomes en-US.
        assertEquals("api POST /accounts.service.example/oauth/token | Basic a2V5 | en-US | null | null | okhttp/4.9.3",
                requests.get(0));
        // No Authorization header appears here, matching the stub's null stored token.
        assertEquals("api GET /sunapi.service.example/me | null | en-US | null | null | okhttp/4.9.3", requests.get(1));
    }

    /**
     * getAccessToken ignores the time and returns only what setAccessToken saved.
     * getAccessTokenString returns stored, which tests also set directly.
     */
    private static class Tokens implements TokenHelperInterface {
        String stored;
        String refresh;
        AccessToken saved;

        @Override
        public AccessToken getAccessToken(long currentTimeInMs) {
            return saved;
        }

        @Override
        public void setAccessToken(AccessToken token) {
            saved = token;
            stored = token.accessToken;
        }

        @Override
        public String getRefreshToken() {
            return refresh;
        }

        @Override
        public String getAccessTokenString() {
            return stored;
        }

        @Override
        public boolean hasRefreshToken() {
            return refresh != null;
        }
    }
}
