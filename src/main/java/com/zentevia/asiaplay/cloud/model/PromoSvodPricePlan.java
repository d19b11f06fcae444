/*
 * Data holder for one price plan parsed by Gson. It carries validity dates, territory,
 * identifiers, first and renewal pricing and durations, and product text in English, local and MKT
 * forms.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoSvodPricePlan {

    @Expose
    @SerializedName("planStartDate")
    public String planStartDate;

    @Expose
    @SerializedName("planEndDate")
    public String planEndDate;

    @Expose
    @SerializedName("territory")
    public String territory;

    @Expose
    @SerializedName("svodPricePlanId")
    public String svodPricePlanId;

    @Expose
    @SerializedName("svodPricePlanCode")
    public String svodPricePlanCode;

    @Expose
    @SerializedName("channelId")
    public String channelId;

    /**
     * Prices stay strings exactly as they appear in the JSON, so parse them before comparing or
     * summing.
     */
    @Expose
    @SerializedName("initialPrice")
    public String initialPrice;

    /**
     * Gson leaves these int fields at 0 when their key is missing or null, so a real 0 cannot be
     * told from an absent value.
     */
    @Expose
    @SerializedName("initialDuration")
    public int initialDuration;

    @Expose
    @SerializedName("freeDuration")
    public int freeDuration;

    @Expose
    @SerializedName("renewPrice")
    public String renewPrice;

    @Expose
    @SerializedName("renewDuration")
    public int renewDuration;

    @Expose
    @SerializedName("months")
    public int months;

    @Expose
    @SerializedName("monthFee")
    public String monthFee;

    @Expose
    @SerializedName("currencyCode")
    public String currencyCode;

    @Expose
    @SerializedName("productNameEng")
    public String productNameEng;

    @Expose
    @SerializedName("productNameLocal")
    public String productNameLocal;

    /**
     * Each text field comes in an Eng and a Local variant, and either may be null if the JSON
     * omits it.
     */
    @Expose
    @SerializedName("productTitleEng")
    public String productTitleEng;

    @Expose
    @SerializedName("productTitleLocal")
    public String productTitleLocal;

    @Expose
    @SerializedName("productDescEng")
    public String productDescEng;

    @Expose
    @SerializedName("productDescLocal")
    public String productDescLocal;

    @Expose
    @SerializedName("productNameMKT")
    public String productNameMKT;

    /**
     * The TVOD discount amount and rate are strings and stay null when absent.
     */
    @Expose
    @SerializedName("tvodDiscountAmount")
    public String tvodDiscountAmount;

    @Expose
    @SerializedName("tvodDiscountRate")
    public String tvodDiscountRate;
}
