/*
 * Static front over one ServiceClient for the main backend, plus a cached OAuth service. init and
 * reset drop both the built clients and the cached service, so they are rebuilt from the current
 * settings. The region and locale setters only change fields read on each request and need no
 * rebuild. Every API factory method, including create, createGqlService and
 * createGqlMiscAPIService, goes through the same Retrofit, so all of them share the same headers
 * and token handling.
 */
package com.zentevia.asiaplay.cloud;

import com.zentevia.asiaplay.cloud.apiservice.OAuthApiService;
import com.zentevia.asiaplay.cloud.apiservice3.GqlMiscAPIService;
import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;

import java.util.Locale;

import okhttp3.Interceptor;

/**
 * Builds the Retrofit services of the main backend: the accounts host for the OAuth token
 * endpoints and the API host for everything else (REST and GraphQL). The headers each request
 * carries are described in ServiceClient. init must run first.
 */
public class ServiceGenerator {
    /**
     * Shared by every static method. The client's own lock guards its Retrofit fields, while this
     * class's lock guards apiService.
     */
    private static final ServiceClient client = new ServiceClient();
    private static OAuthApiService apiService;

    /**
     * Gives the network interceptor every client built afterwards adds, e.g. a debugging one.
     */
    public interface InterceptorProvider {
        /**
         * Called each time a client is built; returning null adds no interceptor.
         */
        Interceptor provide();
    }

    /**
     * region may be null; it is then left out of the headers and the language is taken from the
     * locale alone. hostInfo.language carries the OAuth client key.
     */
    public static synchronized void init(TokenHelperInterface tokenHelper, ApiHostEnvironment.HostInfo hostInfo,
                                         Locale locale, String region, String appInfo, String deviceInfo,
                                         String deviceType) {
        client.init(tokenHelper, hostInfo, locale, region, appInfo, deviceInfo, deviceType);
        // client.init has already dropped the Retrofit, so the cached service built on it is
        // dropped too.
        apiService = null;
    }

    public static synchronized void setRegion(String region) {
        // The header interceptor reads region on every request, so the change applies from the
        // next request without a rebuild.
        client.region = region;
    }

    public static synchronized void updateLocaleAndRegion(Locale locale, String region) {
        client.locale = locale;
        client.region = region;
    }

    public static synchronized void setInterceptorProvider(InterceptorProvider provider) {
        // The provider is read only when a client is built, hence the reset that follows.
        client.interceptorProvider = provider;
        reset();
    }

    /**
     * Develop builds: debug mode (request and reply bodies logged) and clients rebuilt with the
     * settings given since init.
     */
    public static synchronized void applyDevelopSettings() {
        client.debug = true;
        reset();
    }

    /**
     * Rebuilds the clients with the settings given since init.
     */
    public static synchronized void applyFeatureSettings() {
        // Only resets; settings are read again when the clients are rebuilt.
        reset();
    }

    public static synchronized boolean isDebug() {
        return client.debug;
    }

    /**
     * Drops the built clients, e.g. after the network was lost, so the next services get new
     * connections. The settings stay.
     */
    public static synchronized void reset() {
        client.reset();
        apiService = null;
    }

    /**
     * A service on the API host.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return client.createApiService(serviceClass);
    }

    public static <S> S create(Class<S> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * A GraphQL service on the API host; a call that sets its own AUTHORIZATION header keeps it.
     */
    public static <S> S createGqlService(Class<S> serviceClass) {
        return createService(serviceClass);
    }

    public static GqlMiscAPIService createGqlMiscAPIService() {
        return createService(GqlMiscAPIService.class);
    }

    /**
     * The OAuth service on the accounts host, built once until reset.
     */
    public static synchronized OAuthApiService getApiService() {
        // Null after init or reset, so the next call builds the service on the rebuilt accounts
        // client.
        if (apiService == null) {
            apiService = client.createAuthService();
        }
        return apiService;
    }

    public static OAuthApiService getAuthService() {
        return getApiService();
    }

    /**
     * A new OAuth service on the accounts host.
     */
    public static OAuthApiService createAuthService() {
        // Returns a new proxy on each call, but shares the accounts Retrofit with getApiService
        // until reset.
        return client.createAuthService();
    }

    public static OAuthApiService createTokenService() {
        return createAuthService();
    }
}
