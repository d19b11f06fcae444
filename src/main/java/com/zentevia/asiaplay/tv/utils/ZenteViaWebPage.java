/*
 * Decides whether a link belongs to the service's own pages by checking its scheme and host
 * against two fixed lists. isDeepLink further checks, through DeepLinkParser, whether such a link
 * names an app page. The lists are copied into synchronized sets the first time init runs;
 * isWebPageUrl calls init itself, so callers need no setup.
 */
package com.zentevia.asiaplay.tv.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zentevia.asiaplay.commonlib.deeplink.DeepLinkPage;
import com.zentevia.asiaplay.commonlib.deeplink.DeepLinkParser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Recognises links to the service's own web pages, which the app opens as deep links: the web
 * site (http/https) and the app link schemes (zentevia://, streamapp://) on the same hosts.
 */
public class ZenteViaWebPage {
    public static final String[] WEB_PAGE_HOSTS = {"www.zentevia.com", "zentevia.com", "www.streamapp.example"};
    public static final String[] WEB_PAGE_SCHEMES = {"https", "http", "zentevia", "streamapp"};

    public static final Set<String> hosts = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> schemes = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Loads the known hosts and schemes; safe to call more than once and from any thread.
     */
    public static void init() {
        synchronized (hosts) {
            // The empty check runs under the hosts lock, so concurrent first calls fill both sets
            // only once.
            if (hosts.isEmpty()) {
                Collections.addAll(hosts, WEB_PAGE_HOSTS);
                Collections.addAll(schemes, WEB_PAGE_SCHEMES);
            }
        }
    }

    /**
     * True when the link points at one of the service's web pages.
     */
    public static boolean isWebPageUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        init();
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Scheme and host are lowercased before lookup, so an upper-case "HTTPS" matches too. A
        // link without a scheme or host, such as a bare path, gives false. Any path on a listed
        // host matches; the path is not checked.
        return scheme != null && host != null
                && schemes.contains(scheme.toLowerCase(Locale.US))
                && hosts.contains(host.toLowerCase(Locale.US));
    }

    /**
     * True when the link is one of the service's web pages that leads to a page of the app (a
     * title, a theme, the sign-up page, a search...).
     */
    public static boolean isDeepLink(String link) {
        // Parsing runs only after the host check passes.
        return isWebPageUrl(link) && DeepLinkParser.parseDeepLink(link).page != DeepLinkPage.NONE;
    }
}
