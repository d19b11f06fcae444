/*
 * Data holder for a promotion's code type, validity window and discount, all kept as JSON strings.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionInfo {

    @Expose
    @SerializedName("codeType")
    public String codeType;

    @Expose
    @SerializedName("startDate")
    public String startDate;

    @Expose
    @SerializedName("endDate")
    public String endDate;

    /**
     * PromotionRedeemInfo.DiscountType names the values Discount and Deduct for this field.
     */
    @Expose
    @SerializedName("discountType")
    public String discountType;

    @Expose
    @SerializedName("discount")
    public String discount;
}
