/*
 * Data holder for an order record returned after a promo code is redeemed. Gson fills each field
 * from the JSON key in its SerializedName. The Expose marks only matter when Gson is set to skip
 * fields that lack them.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoCodeRedeemResponse {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("orderType")
    public String orderType;

    @Expose
    @SerializedName("orderStatus")
    public String orderStatus;

    @Expose
    @SerializedName("orderDate")
    public String orderDate;

    @Expose
    @SerializedName("svodPricePlanId")
    public String svodPricePlanId;

    @Expose
    @SerializedName("promotionCode")
    public String promotionCode;

    /**
     * Prices and the currency code are kept as strings, so parse them before doing any arithmetic.
     */
    @Expose
    @SerializedName("orderPrice")
    public String orderPrice;

    @Expose
    @SerializedName("listPrice")
    public String listPrice;

    @Expose
    @SerializedName("currencyCode")
    public String currencyCode;

    /**
     * Known string value for orderStatus.
     */
    public interface OrderStatus {
        String ACTIVE = "Active";

    }
}
