/*
 * Config block that Gson fills from "tvodPacksSupport" and "promotionInfos", made Parcelable so it
 * can be passed between Android components. The flag goes into the Parcel first as one byte, then
 * the typed array of FirstMediaConfigPromotionInfo follows, and reading mirrors that order.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FirstMediaConfig implements Parcelable {
    @SerializedName("tvodPacksSupport")
    public boolean tvodPacksSupport;

    @SerializedName("promotionInfos")
    public FirstMediaConfigPromotionInfo[] promotionInfos;

    public FirstMediaConfig(Parcel in) {
        // The flag travels as a byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        tvodPacksSupport = in.readByte() != 0;
        promotionInfos = in.createTypedArray(FirstMediaConfigPromotionInfo.CREATOR);
    }

    public static final Creator<FirstMediaConfig> CREATOR = new Creator<FirstMediaConfig>() {
        @Override
        public FirstMediaConfig createFromParcel(Parcel in) {
            return new FirstMediaConfig(in);
        }

        @Override
        public FirstMediaConfig[] newArray(int size) {
            return new FirstMediaConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (tvodPacksSupport ? 1 : 0));
        dest.writeTypedArray(promotionInfos, flags);
    }
}
