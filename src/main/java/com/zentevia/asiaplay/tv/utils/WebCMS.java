/*
 * Builds addresses for three CMS pages by joining a base address, the page path and a lang query
 * parameter. The base comes from RecordHelper when it holds one, and the language from the
 * context's current configuration.
 */
package com.zentevia.asiaplay.tv.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Addresses of the web CMS pages (about, terms of use, privacy policy) shown in the app's web
 * views, in the app's display language. The CMS address recorded from earlier versions is used
 * when there is one, DEFAULT_WEB_CMS_URL otherwise.
 */
public class WebCMS {
    public static final String DEFAULT_WEB_CMS_URL = "https://www.zentevia.com";
    public static final String PAGE_ABOUT = "about";
    public static final String PAGE_TERMS_OF_USE = "terms-of-use";
    public static final String PAGE_PRIVACY_POLICY = "privacy-policy";

    public static String getAboutUrl(Context context) {
        return buildPageUrl(context, PAGE_ABOUT);
    }

    /**
     * The terms of use.
     */
    public static String getLegalUrl(Context context) {
        return buildPageUrl(context, PAGE_TERMS_OF_USE);
    }

    public static String getPrivacyUrl(Context context) {
        return buildPageUrl(context, PAGE_PRIVACY_POLICY);
    }

    /**
     * e.g. "https://www.zentevia.com/about?lang=id".
     */
    public static String buildPageUrl(Context context, String page) {
        String base = RecordHelper.getWebCmsUrl();
        if (TextUtils.isEmpty(base)) {
            base = DEFAULT_WEB_CMS_URL;
        }
        // Without a context the process's default locale is used instead.
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale
                : Locale.getDefault();
        // appendEncodedPath adds the page after any path the base already has. toLanguageTag gives
        // tags such as "zh-TW" for regional locales.
        return Uri.parse(base).buildUpon()
                .appendEncodedPath(page)
                .appendQueryParameter("lang", locale.toLanguageTag())
                .build()
                .toString();
    }
}
