/*
 * Static front for its own ServiceClient, separate from ServiceGenerator's, so the two can point
 * at different hosts and token helpers. init stores every setting and drops the built clients. The
 * region and locale setters only change fields that the header interceptor reads on each request,
 * so they take effect without a rebuild, while provider and debug changes reset the client.
 */
package com.zentevia.asiaplay.cloud;

import com.zentevia.asiaplay.cloud.constants.ApiHostEnvironment;
import com.zentevia.asiaplay.cloud.token.TokenHelperInterface;

import java.util.Locale;

/**
 * Builds the Retrofit services of the Hp2 backend, with the same headers as ServiceGenerator
 * (see ServiceClient). init must run first.
 */
public class NewServiceApiGenerator {
    private static final ServiceClient client = new ServiceClient();

    public static synchronized void init(TokenHelperInterface tokenHelper, ApiHostEnvironment.HostInfo hostInfo,
                                         Locale locale, String region, String appInfo, String deviceInfo,
                                         String deviceType) {
        client.init(tokenHelper, hostInfo, locale, region, appInfo, deviceInfo, deviceType);
    }

    public static synchronized void setRegion(String region) {
        client.region = region;
    }

    public static synchronized void updateLocaleAndRegion(Locale locale, String region) {
        client.locale = locale;
        client.region = region;
    }

    public static synchronized void setInterceptorProvider(ServiceGenerator.InterceptorProvider provider) {
        client.interceptorProvider = provider;
        client.reset();
    }

    /**
     * Develop builds: request and reply bodies logged, clients rebuilt with the settings given
     * since init.
     */
    public static synchronized void applyDevelopSettings() {
        client.debug = true;
        client.reset();
    }

    /**
     * A service on the Hp2 API host.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // The Retrofit is built on first use after a reset and then shared; services created
        // before a reset keep using the old client.
        return client.createApiService(serviceClass);
    }
}
