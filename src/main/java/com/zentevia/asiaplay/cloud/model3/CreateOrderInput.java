/*
 * Request body for creating an order, a mutable Gson object in which only programId lacks the
 * Nullable mark; the other five fields may stay null, and default Gson settings leave them out of
 * the JSON.
 */
package com.zentevia.asiaplay.cloud.model3;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class CreateOrderInput {
    @SerializedName("programId")
    public String programId;
    @Nullable
    @SerializedName("pricePlanKey")
    public String pricePlanKey;
    @Nullable
    @SerializedName("promotionCode")
    public String promotionCode;
    @Nullable
    @SerializedName("paymentMethodId")
    public String paymentMethodId;
    @Nullable
    @SerializedName("sessionId")
    public String sessionId;
    @Nullable
    @SerializedName("iapPackageName")
    public String iapPackageName;
}
