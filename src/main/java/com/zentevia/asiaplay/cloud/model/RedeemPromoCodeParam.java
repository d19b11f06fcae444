/*
 * Request values for a redeem: a video id and a price plan id.
 */
package com.zentevia.asiaplay.cloud.model;

public class RedeemPromoCodeParam {
    public String videoId;
    public String svodPricePlanId;
}
