/*
 * Gson result holder for two purchase flags. The JSON keys contain hyphens, so @SerializedName
 * maps them onto private fields that only the getters expose.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class IndiHomeRemoveOTPStatusResponse {

    @SerializedName("SVOD-Purchase")
    private boolean sVODPurchase;

    @SerializedName("TVOD-Purchase")
    private boolean tVODPurchase;

    public boolean hasSVODPurchase() {
        return sVODPurchase;
    }

    public boolean hasTVODPurchase() {
        return tVODPurchase;
    }
}
