/*
 * Maps each grant kind to the string value used for it, with a reverse lookup from string to
 * constant.
 */
package com.zentevia.asiaplay.tv.token;

import android.text.TextUtils;

public enum GrantType {
    CREDENTIALS("client_credentials"),
    MOBILE("password"),
    FACEBOOK("social_facebook"),
    XL("xlhome_serial_number"),
    INDIHOME("indihome_number"),
    FIRSTMEDIA("firstmedia_smartcard");

    public final String value;

    private GrantType(String value) {
        this.value = value;
    }

    /**
     * Does an exact, case-sensitive scan. For example, fromValue("password") gives MOBILE, while
     * "Password", an unknown string, null or empty each give null.
     */
    public static GrantType fromValue(String value) {
        if (TextUtils.isEmpty(value))
            return null;
        for (GrantType type : GrantType.values())
            if (TextUtils.equals(type.getValue(), value))
                return type;

        return null;
    }

    public String getValue() {
        return value;
    }

}
