/*
 * Two EPG display styles; getStyle returns a string identical to the constant's name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericEpgStyle {
    EPG_ITEM("EPG_ITEM"),
    CHANNEL_PROFILE("CHANNEL_PROFILE");

    private String style;

    GenericEpgStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return this.style;
    }
}
