/*
 * Two display kinds, each exposing through getType a string equal to the constant's name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCastDisplayType {
    CIRCLEIMAGE_VIEW("CIRCLEIMAGE_VIEW"),
    TAG_VIEW("TAG_VIEW");

    private String type;

    GenericCastDisplayType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
