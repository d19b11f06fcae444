/*
 * Lists five package tiers, each carrying a string equal to its own name that getType returns,
 * e.g. VIP gives "VIP".
 */
package com.zentevia.asiaplay.cloud.model3.type;

public enum GqlCurationPackageType {
    DEFAULT("DEFAULT"),
    FREE("FREE"),
    BASIC("BASIC"),
    PREMIUM("PREMIUM"),
    VIP("VIP");

    private String type;

    GqlCurationPackageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
