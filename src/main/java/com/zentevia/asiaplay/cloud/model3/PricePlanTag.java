/*
 * A price plan label made of message text plus an optional PricePlanTagTheme, parcelled as a
 * string followed by the nested theme.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PricePlanTag implements Parcelable {
    @SerializedName("message")
    public String message;
    /**
     * The JSON key is theme, while the field is named pricePlanTagTheme.
     */
    @SerializedName("theme")
    public PricePlanTagTheme pricePlanTagTheme;

    public PricePlanTag(Parcel in) {
        message = in.readString();
        // A null theme is carried as a null entry and reads back as null.
        pricePlanTagTheme = in.readParcelable(PricePlanTagTheme.class.getClassLoader());
    }

    public static final Creator<PricePlanTag> CREATOR = new Creator<PricePlanTag>() {
        @Override
        public PricePlanTag createFromParcel(Parcel in) {
            return new PricePlanTag(in);
        }

        @Override
        public PricePlanTag[] newArray(int size) {
            return new PricePlanTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeParcelable(pricePlanTagTheme, flags);
    }
}
