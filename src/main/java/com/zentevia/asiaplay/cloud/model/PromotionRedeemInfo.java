/*
 * Groups the four parts of a promotion redeem reply (TVOD, event, promotion and SVOD info), each
 * parsed by Gson, and builds a multi-line text dump of them.
 */
package com.zentevia.asiaplay.cloud.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class PromotionRedeemInfo {

    @Expose
    @SerializedName("tvodInfo")
    public PromoTvodInfo tvodInfo;

    @Expose
    @SerializedName("eventInfo")
    public EventInfo eventInfo;

    @Expose
    @SerializedName("promotionInfo")
    public PromotionInfo promotionInfo;

    @Expose
    @SerializedName("svodInfo")
    public PromoSvodInfo svodInfo;

    @NonNull
    @Override
    public String toString() {
        // 60 is only the starting capacity, and the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(60)
                .append("{\n");
        // Each section is added only when its part is non-null, so a missing part is left out
        // rather than printed as null. Example: with only tvodInfo set and a list type of Video,
        // the result is "{\nRedeemListType: Video\n}".
        if (tvodInfo != null) {
            stringBuilder.append("RedeemListType: ")
                    .append(tvodInfo.redeemListType)
                    .append("\n");
        }
        if (eventInfo != null) {
            // reflectionToString lists every field of the object through reflection.
            stringBuilder.append("eventInfo: ")
                    .append(ToStringBuilder.reflectionToString(eventInfo))
                    .append("\n");
        }
        if (promotionInfo != null) {
            stringBuilder.append("promotionInfo:")
                    .append(ToStringBuilder.reflectionToString(promotionInfo))
                    .append("\n");
        }
        // svodInfo has no section in this output.
        stringBuilder
                .append("}");
        return stringBuilder.toString();
    }

    /**
     * String values for PromoTvodInfo.redeemListType.
     */
    public interface RedeemListType {
        String MovieList = "MovieList";
        String Genre = "Genre";
        String Video = "Video";
    }

    /**
     * String values for PromotionInfo.discountType.
     */
    public interface DiscountType {
        String Discount = "Discount";
        String Deduct = "Deduct";
    }
}
