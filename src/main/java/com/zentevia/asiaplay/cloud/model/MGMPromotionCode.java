/*
 * Immutable promotion-code record read from JSON through a generated Gson adapter. Unlike the
 * other AutoValue models here it is not Parcelable, and every date is kept as the raw String from
 * the payload.
 */
package com.zentevia.asiaplay.cloud.model;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class MGMPromotionCode {

    public static TypeAdapter<MGMPromotionCode> typeAdapter(Gson gson) {
        return new AutoValue_MGMPromotionCode.GsonTypeAdapter(gson);
    }

    @SerializedName("userId") public abstract String userId();
    @SerializedName("promotionCode") public abstract String promotionCode();
    @SerializedName("promotionId") public abstract String promotionId();
    @SerializedName("promotionItemId") public abstract String promotionItemId();
    @SerializedName("videoId") public abstract String videoId();
    @SerializedName("createdDate") public abstract String createdDate();
    @SerializedName("expirationDate") public abstract String expirationDate();
    @SerializedName("usedDate") public abstract String usedDate();
}
