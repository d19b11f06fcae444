/*
 * Each constant carries a fixed string, which the method sharing the enum's name returns.
 */
package com.zentevia.asiaplayplayerkit.download;

public enum DTWType {
    ZenteViaPlayer("ZENTEVIAPlayer"),
    licenseDomainUrlField("license_domain_url");

    private String type;

    private DTWType(String type) {
        this.type = type;
    }

    public String DTWType() {
        return this.type;
    }
}
