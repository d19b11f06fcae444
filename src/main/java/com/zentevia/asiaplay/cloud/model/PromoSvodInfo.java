/*
 * Wraps the svodPricePlans JSON list.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromoSvodInfo {

    /**
     * Stays null rather than empty when the JSON leaves out the key, so check it before iterating.
     */
    @Expose
    @SerializedName("svodPricePlans")
    public List<PromoSvodPricePlan> svodPricePlans = null;
}
