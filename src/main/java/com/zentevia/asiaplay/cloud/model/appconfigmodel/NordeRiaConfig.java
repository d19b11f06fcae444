/*
 * Wraps the "promotionInfos" array of NordeRiaConfigPromotionInfo entries that Gson reads from
 * JSON. It copies that array through a Parcel as a single typed array with no flag byte before it.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NordeRiaConfig implements Parcelable {
    @SerializedName("promotionInfos")
    public NordeRiaConfigPromotionInfo[] promotionInfos;

    public NordeRiaConfig(Parcel in) {
        // An array written as null reads back as null here, and null slots inside the array stay
        // null.
        promotionInfos = in.createTypedArray(NordeRiaConfigPromotionInfo.CREATOR);
    }

    public static final Creator<NordeRiaConfig> CREATOR = new Creator<NordeRiaConfig>() {
        @Override
        public NordeRiaConfig createFromParcel(Parcel in) {
            return new NordeRiaConfig(in);
        }

        @Override
        public NordeRiaConfig[] newArray(int size) {
            return new NordeRiaConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the array without class names; the constructor must read it with
        // NordeRiaConfigPromotionInfo.CREATOR.
        dest.writeTypedArray(promotionInfos, flags);
    }
}
