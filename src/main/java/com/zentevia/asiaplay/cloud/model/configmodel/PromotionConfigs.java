/*
 * Wraps the "promotion_configs" array as a list of PromotionConfig objects for Gson and carries it
 * through a Parcel as one typed list.
 */
package com.zentevia.asiaplay.cloud.model.configmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PromotionConfigs implements Parcelable {
    @SerializedName("promotion_configs")
    public List<PromotionConfig> promotionConfigs;

    /**
     * Leaves promotionConfigs null until Gson or a caller sets it.
     */
    public PromotionConfigs() {}

    public PromotionConfigs(Parcel in) {
        // writeTypedList stores no class names, so the list must be read back with
        // PromotionConfig.CREATOR, and a list written as null comes back null.
        promotionConfigs = in.createTypedArrayList(PromotionConfig.CREATOR);
    }

    public static final Creator<PromotionConfigs> CREATOR = new Creator<PromotionConfigs>() {
        @Override
        public PromotionConfigs createFromParcel(Parcel in) {
            return new PromotionConfigs(in);
        }

        @Override
        public PromotionConfigs[] newArray(int size) {
            return new PromotionConfigs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(promotionConfigs);
    }
}
