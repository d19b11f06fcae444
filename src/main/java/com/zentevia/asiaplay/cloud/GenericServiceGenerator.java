/*
 * Keeps one shared OkHttp client for services on any base URL. The client is built lazily with the
 * local-backend rewrite and an optional network interceptor, and never with body logging. Setting
 * a provider drops the client so that the next createService rebuilds it.
 */
package com.zentevia.asiaplay.cloud;

import okhttp3.OkHttpClient;

/**
 * Builds Retrofit services for any host, e.g. a configuration file server. Its requests carry no
 * account or device headers.
 */
public class GenericServiceGenerator {
    private static ServiceGenerator.InterceptorProvider interceptorProvider;
    private static OkHttpClient client;

    public static synchronized void setInterceptorProvider(ServiceGenerator.InterceptorProvider provider) {
        interceptorProvider = provider;
        client = null;
    }

    public static synchronized <S> S createService(Class<S> serviceClass, String baseUrl) {
        if (client == null) {
            client = ServiceClient.newClientBuilder(interceptorProvider, false).build();
        }
        return ServiceClient.newRetrofit(baseUrl, client).create(serviceClass);
    }
}
