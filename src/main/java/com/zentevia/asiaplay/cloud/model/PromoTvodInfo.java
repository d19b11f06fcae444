/*
 * Data holder naming the redeem list a promotion points to, plus a video.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoTvodInfo {

    @Expose
    @SerializedName("redeemListId")
    public String redeemListId;

    /**
     * PromotionRedeemInfo.RedeemListType lists string values for this field.
     */
    @Expose
    @SerializedName("redeemListType")
    public String redeemListType;

    @Expose
    @SerializedName("video")
    public Video video;

}
