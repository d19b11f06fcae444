/*
 * Holds the settings and the lazily built Retrofit instances for one API host and its accounts
 * host. Settings sit in volatile fields that interceptors read on OkHttp threads for each request,
 * so locale and region changes need no rebuild. The two Retrofit fields are guarded by this
 * object's lock, and reset sets them to null. The API client adds a bearer token when a call is
 * created; on a 401 the authenticator may refresh the token through the accounts-host service
 * built here, under the same lock.
 */
package com.zentevia.asiaplay.cloud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zentevia.asiaplay.cloud.apiservice.OAuthApiService;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.factory.LocalAutoValueAdapterFactory;
import com.zentevia.asiaplay.cloud.gsonadapter.ArticleRelatedArticleDeserializer;
import com.zentevia.asiaplay.cloud.model.AccessToken;
import com.zentevia.asiaplay.cloud.model.ArticleRelatedArticle;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of one pair of hosts (accounts and API) with the settings the generators
 * are given: ServiceGenerator and NewServiceApiGenerator each keep one.
 *
 * Every request carries Accept-Language (from the locale and region), ASIAPLAY-TERRITORY (the
 * region), ASIAPLAY-DEVICE-TYPE (the device class header) and User-Agent ("appInfo (deviceInfo)"),
 * each only when known and not already set by the call. Requests to the API host carry
 * "Authorization: Bearer <access token>", the token stored when the call is made (enqueued or
 * executed), unless the call sets its own Authorization; requests to
 * the accounts host carry "Authorization: Basic <client key>". An API request answered 401 is
 * sent again once with a newer token: one set in the last moments, else one got with the refresh
 * token.
 */
final class ServiceClient {
    /**
     * Built once per process and shared by both generators and by GenericServiceGenerator, since
     * newRetrofit always calls gson().
     */
    private static Gson gson;

    /**
     * Null until init runs; withBearer then adds no token, so the authenticator never acts.
     */
    volatile TokenHelperInterface tokenHelper;
    // The production hosts until init sets the chosen ones, as for services created before it.
    volatile ApiHostEnvironment.HostInfo hostInfo = ApiHostEnvironment.getApiHostInfo(ApiHostEnvironment.HostEnvironment.PROD, null);
    volatile Locale locale;
    volatile String region;
    volatile String appInfo;
    volatile String deviceInfo;
    volatile String deviceType;
    /**
     * interceptorProvider and debug are read only when a client is built, so a change to either
     * has no effect until reset().
     */
    volatile ServiceGenerator.InterceptorProvider interceptorProvider;
    volatile boolean debug;

    private Retrofit apiRetrofit;
    private Retrofit authRetrofit;

    /**
     * The Gson of every generator: the AutoValue models' adapters and the related-article reader.
     */
    static synchronized Gson gson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapterFactory(LocalAutoValueAdapterFactory.getInstance())
                    .registerTypeAdapter(ArticleRelatedArticle.class, new ArticleRelatedArticleDeserializer())
                    .create();
        }
        return gson;
    }

    /**
     * A client builder with the local-backend setting, the given provider's network interceptor
     * and, when debugging, body logging.
     */
    static OkHttpClient.Builder newClientBuilder(ServiceGenerator.InterceptorProvider provider, boolean debug) {
        // Application interceptors run in the order they are added: the URL rewrite first, then
        // logging, then whatever the caller appends. The provider's interceptor is a network
        // interceptor, so it sees each request as sent, authenticator retries included.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(LocalBackend.interceptor());
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        if (provider != null) {
            Interceptor interceptor = provider.provide();
            if (interceptor != null) {
                builder.addNetworkInterceptor(interceptor);
            }
        }
        return builder;
    }

    /**
     * Takes a Call.Factory so the API client can wrap newCall; the accounts client passes its
     * OkHttpClient directly.
     */
    static Retrofit newRetrofit(String baseUrl, okhttp3.Call.Factory client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(client)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                // Callbacks on the main thread, as Retrofit's Android platform delivers them; on
                // another VM (the JVM host) Retrofit would call back on OkHttp's threads.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /**
     * Replaces every setting at once and drops the built clients, so services created afterwards
     * use the new hosts and token helper.
     */
    synchronized void init(TokenHelperInterface tokenHelper, ApiHostEnvironment.HostInfo hostInfo, Locale locale,
                           String region, String appInfo, String deviceInfo, String deviceType) {
        this.tokenHelper = tokenHelper;
        this.hostInfo = hostInfo;
        this.locale = locale;
        this.region = region;
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
        reset();
    }

    /**
     * Drops the built clients; the next service is built with the current settings.
     */
    synchronized void reset() {
        apiRetrofit = null;
        authRetrofit = null;
    }

    /**
     * The Retrofit is built from the settings current at the first call after a reset and reused
     * after that; each later call only creates a new service proxy.
     */
    synchronized <S> S createApiService(Class<S> serviceClass) {
        if (apiRetrofit == null) {
            final OkHttpClient client = newClientBuilder(interceptorProvider, debug)
                    .addInterceptor(headers(false))
                    .authenticator(new TokenAuthenticator())
                    .build();
            // The token is taken as the call is made, not when OkHttp's thread sends it: a call made
            // just before the store is cleared (log-out's device delete) still carries the account's.
            apiRetrofit = newRetrofit(hostInfo.apiHost, request -> client.newCall(withBearer(request)));
        }
        return apiRetrofit.create(serviceClass);
    }

    synchronized OAuthApiService createAuthService() {
        // Used by ServiceGenerator's auth getters and by the authenticator's refresh. No bearer
        // token or authenticator is added here, so a 401 from the accounts host is returned to the
        // caller as it is.
        if (authRetrofit == null) {
            OkHttpClient client = newClientBuilder(interceptorProvider, debug)
                    .addInterceptor(headers(true))
                    .build();
            authRetrofit = newRetrofit(hostInfo.accountsHost, client);
        }
        return authRetrofit.create(OAuthApiService.class);
    }

    /**
     * Leaves the request untouched when the call set its own Authorization or no token is stored
     * (null helper, or a null or empty string). Otherwise it adds the bearer header and tags the
     * request with that token, so the authenticator can tell which token failed.
     */
    private Request withBearer(Request request) {
        String token = tokenHelper == null ? null : tokenHelper.getAccessTokenString();
        if (request.header("Authorization") != null || TextUtils.isEmpty(token)) {
            return request;
        }
        return request.newBuilder().header("Authorization", "Bearer " + token).tag(SentToken.class, new SentToken(token)).build();
    }

    private Interceptor headers(final boolean accountsHost) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // The accounts host gets Basic auth only when the call has no Authorization; the
                // API host never gets it from this interceptor.
                if (accountsHost && request.header("Authorization") == null) {
                    // HostInfo.language carries the client key the factory chose.
                    if (!TextUtils.isEmpty(hostInfo.language)) {
                        builder.header("Authorization", "Basic " + hostInfo.language);
                    }
                }
                if (request.header("Accept-Language") == null) {
                    // Set only when the call gave none; the value is ApiHostEnvironment's tag for
                    // the current locale and region.
                    builder.header("Accept-Language", ApiHostEnvironment.resolveLanguageTag(locale, region));
                }
                // Each of these three headers is left out while its value is null or empty.
                if (!TextUtils.isEmpty(region)) {
                    builder.header("ASIAPLAY-TERRITORY", region);
                }
                if (!TextUtils.isEmpty(deviceType)) {
                    builder.header("ASIAPLAY-DEVICE-TYPE", deviceType);
                }
                if (!TextUtils.isEmpty(appInfo)) {
                    // Example: appInfo "A/1" with deviceInfo "D" gives "A/1 (D)", and with no
                    // deviceInfo the value is just "A/1".
                    builder.header("User-Agent", TextUtils.isEmpty(deviceInfo) ? appInfo : appInfo + " (" + deviceInfo + ")");
                }
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Answers a 401 of a request that carried the stored token: once per request, with a token
     * set in the last moments when there is one, else with one got by the refresh token.
     */
    private final class TokenAuthenticator implements Authenticator {
        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            // Only the token this client added is replaced, never one the call set itself.
            SentToken sent = response.request().tag(SentToken.class);
            // No tag means the call set its own Authorization or no token was sent, so the 401
            // goes back to the caller. A non-null priorResponse means this request is already a
            // retry, so a second 401 also ends here.
            if (sent == null || response.priorResponse() != null) {
                return null;
            }
            // The client lock makes concurrent 401s wait their turn. The second one finds the
            // token stored by the first, which differs from the token it sent, and retries with it
            // instead of refreshing again.
            synchronized (ServiceClient.this) {
                // Passes the current time to the token helper. A non-empty token that differs from
                // the failed one is reused without calling the accounts host.
                AccessToken recent = tokenHelper.getAccessToken(System.currentTimeMillis());
                if (recent != null && !TextUtils.isEmpty(recent.accessToken) && !recent.accessToken.equals(sent.token)) {
                    return withToken(response.request(), recent.accessToken);
                }
                if (!tokenHelper.hasRefreshToken()) {
                    return null;
                }
                // Runs synchronously on the OkHttp thread that got the 401; createAuthService
                // re-enters the lock this thread already holds.
                retrofit2.Response<AccessToken> refreshed = createAuthService()
                        .refreshToken(OAuthApiService.GRANT_TYPE_REFRESH_TOKEN, tokenHelper.getRefreshToken()).execute();
                AccessToken token = refreshed.body();
                // A failed refresh, an empty body or an empty token returns null, so the original
                // 401 reaches the caller and the stored token stays as it was.
                if (!refreshed.isSuccessful() || token == null || TextUtils.isEmpty(token.accessToken)) {
                    return null;
                }
                // Stored before the retry, so calls made from now on carry the new token.
                tokenHelper.setAccessToken(token);
                return withToken(response.request(), token.accessToken);
            }
        }

        /**
         * Built from the request OkHttp sent, which already has the rewritten URL and the
         * interceptor headers; only Authorization is replaced.
         */
        private Request withToken(Request request, String accessToken) {
            return request.newBuilder().header("Authorization", "Bearer " + accessToken).build();
        }
    }

    /**
     * Marks a request with the access token this client put in it.
     */
    private static final class SentToken {
        final String token;

        SentToken(String token) {
            this.token = token;
        }
    }
}
