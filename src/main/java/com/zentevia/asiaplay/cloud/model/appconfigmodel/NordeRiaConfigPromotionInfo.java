/*
 * A promotion entry with a plan name, a plan id, a compareValue flag and per-locale adWording,
 * filled by Gson and carried through a Parcel. Its layout matches FirstMediaConfigPromotionInfo
 * field for field, but the two are separate types, so each parent array must be read with its own
 * CREATOR.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NordeRiaConfigPromotionInfo implements Parcelable {
    @SerializedName("planName")
    public String planName;

    @SerializedName("planId")
    public String planId;

    @SerializedName("compareValue")
    public boolean compareValue;

    @SerializedName("adWording")
    public RegionResources adWording;

    public NordeRiaConfigPromotionInfo(Parcel in) {
        planName = in.readString();
        planId = in.readString();
        // compareValue travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        compareValue = in.readByte() != 0;
        // writeParcelable recorded the class name, so RegionResources' class loader is passed to
        // find its CREATOR, and a null adWording comes back null.
        adWording = in.readParcelable(RegionResources.class.getClassLoader());
    }

    public static final Creator<NordeRiaConfigPromotionInfo> CREATOR = new Creator<NordeRiaConfigPromotionInfo>() {
        @Override
        public NordeRiaConfigPromotionInfo createFromParcel(Parcel in) {
            return new NordeRiaConfigPromotionInfo(in);
        }

        @Override
        public NordeRiaConfigPromotionInfo[] newArray(int size) {
            return new NordeRiaConfigPromotionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planName);
        dest.writeString(planId);
        dest.writeByte((byte) (compareValue ? 1 : 0));
        dest.writeParcelable(adWording, flags);
    }
}
