/*
 * One promotion entry holding a plan name, a plan id, a compareValue flag and per-locale adWording
 * text, filled by Gson and copied through a Parcel. It writes two strings, one byte for the flag
 * and then the nested RegionResources, and the constructor reads them back in that exact order.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FirstMediaConfigPromotionInfo implements Parcelable {
    @SerializedName("planName")
    public String planName;

    @SerializedName("planId")
    public String planId;

    @SerializedName("compareValue")
    public boolean compareValue;

    @SerializedName("adWording")
    public RegionResources adWording;

    public FirstMediaConfigPromotionInfo(Parcel in) {
        planName = in.readString();
        planId = in.readString();
        compareValue = in.readByte() != 0;
        // writeParcelable stores the class name ahead of the object, so reading needs a class
        // loader that can find RegionResources, and a null adWording reads back as null.
        adWording = in.readParcelable(RegionResources.class.getClassLoader());
    }

    public static final Creator<FirstMediaConfigPromotionInfo> CREATOR = new Creator<FirstMediaConfigPromotionInfo>() {
        @Override
        public FirstMediaConfigPromotionInfo createFromParcel(Parcel in) {
            return new FirstMediaConfigPromotionInfo(in);
        }

        @Override
        public FirstMediaConfigPromotionInfo[] newArray(int size) {
            return new FirstMediaConfigPromotionInfo[size];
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
