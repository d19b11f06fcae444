/*
 * Package tiers; each holds a string, returned by getType, that equals the constant's name.
 */
package com.zentevia.asiaplay.cloud.models.type;

public enum GenericCurationPackageType {
    DEFAULT("DEFAULT"),
    BASIC("BASIC"),
    PREMIUM("PREMIUM"),
    VIP("VIP");

    private String type;

    GenericCurationPackageType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
