/*
 * Holds one piece of text in three locales, keyed in JSON by the language tags "en", "in-ID" and
 * "zh-TW". It copies the three strings through a Parcel in that same order.
 */
package com.zentevia.asiaplay.cloud.model.appconfigmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegionResources implements Parcelable {
    @SerializedName("en")
    public String en;

    @SerializedName("in-ID")
    public String inID;

    @SerializedName("zh-TW")
    public String zhTW;

    public RegionResources(Parcel in) {
        en = in.readString();
        inID = in.readString();
        zhTW = in.readString();
    }

    public static final Creator<RegionResources> CREATOR = new Creator<RegionResources>() {
        @Override
        public RegionResources createFromParcel(Parcel in) {
            return new RegionResources(in);
        }

        @Override
        public RegionResources[] newArray(int size) {
            return new RegionResources[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(inID);
        dest.writeString(zhTW);
    }
}
