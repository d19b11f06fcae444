/*
 * Redirects request URLs when the system property names a base URL: traffic for every host goes to
 * that base, with the original host as the first path segment. The property is read on every call,
 * so setting or clearing it at run time takes effect on the next request.
 */
package com.zentevia.asiaplay.cloud;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points every host the app calls at a server on this machine (the backend
 * stand-in in stubs/). It is off by default: with the system property {@code asiaplay.backend}
 * unset, no URL changes. When set (for example to {@code http://127.0.0.1:8089}), a request to
 * {@code https://host:port/path?query} goes to {@code http://127.0.0.1:8089/host/path?query}.
 */
public final class LocalBackend {
    public static final String PROPERTY = "asiaplay.backend";

    private LocalBackend() {
    }

    public static boolean isOn() {
        String base = System.getProperty(PROPERTY);
        return base != null && !base.isEmpty();
    }

    /** The URL as the setting says: unchanged when it is off or the URL is not http(s). */
    public static String rewrite(String url) {
        if (!isOn() || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    static HttpUrl rewrite(HttpUrl url) {
        // A property that does not parse as an http(s) URL leaves every URL unchanged. A URL
        // already aimed at the base host and port is returned as is, so a rewritten URL that
        // passes through again is not nested a second time.
        HttpUrl base = HttpUrl.parse(System.getProperty(PROPERTY));
        if (base == null || (url.host().equals(base.host()) && url.port() == base.port())) {
            return url;
        }
        HttpUrl.Builder builder = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port())
                .encodedPath("/" + url.host());
        for (String segment : url.encodedPathSegments()) {
            builder.addEncodedPathSegment(segment);
        }
        return builder.build();
    }

    /** An OkHttp interceptor that sends each request where the setting says. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (isOn()) {
                    request = request.newBuilder().url(rewrite(request.url())).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
