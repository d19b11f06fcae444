/*
 * Chooses the language tag and the server hosts the client talks to. resolveLanguageTag turns a
 * locale and an optional country code into one of three tags. The two host lookups map a
 * HostEnvironment to a HostInfo holding the accounts host, an API host and the caller's language
 * unchanged. Both lookups use the same accounts host for each environment and differ only in the
 * API host.
 */
package com.zentevia.asiaplay.cloud.constants;

import android.text.TextUtils;

import java.util.Locale;

public class ApiHostEnvironment {
    /**
     * A null locale falls back to the device default. Only the language prefix is checked, so a
     * zh_CN locale also yields zh-TW, and any unlisted language yields en-US.
     */
    public static String resolveLanguageTag(Locale locale, String countryCode) {
        String languageTag;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (locale.getLanguage().startsWith("zh")) {
            languageTag = "zh-TW";
        } else if (locale.getLanguage().startsWith("en")) {
            languageTag = "en-US";
        } else if (locale.getLanguage().startsWith("in")) {
            languageTag = "in-ID";
        } else {
            languageTag = "en-US";
        }
        // Without a country code the locale-derived tag stands, so an "in" locale gives in-ID
        // whatever the country.
        if (countryCode == null) {
            return languageTag;
        }
        // The locale's language is only kept when it matches the given country
        if ("ID".equals(countryCode) ? !TextUtils.equals(languageTag, "in-ID") : !"TW".equals(countryCode) || !TextUtils.equals(languageTag, "zh-TW")) {
            // With country ID only in-ID survives; with any other country only the pair TW and
            // zh-TW survives. Example: a zh locale with country ID gives the tag zh-TW, fails the
            // in-ID test and returns en-US.
            return "en-US";
        }
        return languageTag;
    }

    public static HostInfo getHp2HostInfo(HostEnvironment env, String language) {
        String accountsHost;
        String apiHost;
        if (env == HostEnvironment.UAT) {
            accountsHost = "https://uat-accounts.service.example:443";
            apiHost = "https://hp2-api.uat.service.example:443";
        } else if (env == HostEnvironment.UAT_RC) {
            accountsHost = "https://accounts.uat-rc.service.example";
            apiHost = "https://hp2-api.uat-rc.service.example";
        } else if (env == HostEnvironment.SIT) {
            accountsHost = "https://sit-accounts.service.example:443";
            apiHost = "https://hp2-api.sit.service.example";
        } else if (env == HostEnvironment.VIP) {
            accountsHost = "https://vipaccounts.service.example:443";
            apiHost = "https://vip-hp2-api.service.example:443";
        } else {
            accountsHost = "https://accounts.service.example:443";
            apiHost = "https://hp2-api.service.example:443";
        }
        return new HostInfo(language, accountsHost, apiHost);
    }

    /**
     * Environments are compared by reference, so a null env lands in the else branch and gets the
     * production hosts, the same as PROD.
     */
    public static HostInfo getApiHostInfo(HostEnvironment env, String language) {
        String accountsHost;
        String apiHost;
        if (env == HostEnvironment.UAT) {
            accountsHost = "https://uat-accounts.service.example:443";
            apiHost = "https://uat-api.service.example:443";
        } else if (env == HostEnvironment.UAT_RC) {
            accountsHost = "https://accounts.uat-rc.service.example";
            apiHost = "https://sun-api.uat-rc.service.example";
        } else if (env == HostEnvironment.SIT) {
            accountsHost = "https://sit-accounts.service.example:443";
            apiHost = "https://sit-api.service.example:443";
        } else if (env == HostEnvironment.VIP) {
            accountsHost = "https://vipaccounts.service.example:443";
            apiHost = "https://vipapi.service.example:443";
        } else {
            accountsHost = "https://accounts.service.example:443";
            apiHost = "https://sunapi.service.example:443";
        }
        return new HostInfo(language, accountsHost, apiHost);
    }

    public static class HostInfo {
        public String accountsHost;
        public String apiHost;
        public String language;

        public HostInfo(String language2, String accountsHost2, String apiHost2) {
            this.language = language2;
            this.accountsHost = accountsHost2;
            this.apiHost = apiHost2;
        }
    }

    /**
     * PROD has no branch of its own in either lookup; the final else serves it.
     */
    public enum HostEnvironment {
        PROD,
        UAT,
        UAT_RC,
        SIT,
        VIP
    }
}
