/*
 * Call-to-action kinds whose getType strings are lowercase, unlike the constant names; getCtaType
 * matches against these strings.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCurationCtaType {
    SIGN_UP("signup"),
    UPGRADE("upgrade");
    private String type;

    GenericCurationCtaType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
