/*
 * Holds two strings read from the JSON keys partnerName and partnerUserId, exposed through
 * getters; both stay null when absent.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.SerializedName;

public class AllPartner {

    @SerializedName("partnerName")
    public String partnerName;

    @SerializedName("partnerUserId")
    public String partnerUserId;


    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }
}
