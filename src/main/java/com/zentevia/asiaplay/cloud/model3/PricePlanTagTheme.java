/*
 * Four colour strings used to style a price plan tag, decoded from JSON and parcelled as four
 * strings in declaration order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PricePlanTagTheme implements Parcelable {
    @SerializedName("fontColor")
    public String fontColor;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    /**
     * bolderColor and borderColor are separate JSON keys and separate fields, and each is
     * parcelled on its own.
     */
    @SerializedName("bolderColor")
    public String bolderColor;
    @SerializedName("borderColor")
    public String borderColor;

    /**
     * Reads the four strings in the order writeToParcel writes them. All are strings, so a
     * reordering would swap colours without any error.
     */
    public PricePlanTagTheme(Parcel in) {
        fontColor = in.readString();
        backgroundColor = in.readString();
        bolderColor = in.readString();
        borderColor = in.readString();
    }

    public static final Creator<PricePlanTagTheme> CREATOR = new Creator<PricePlanTagTheme>() {
        @Override
        public PricePlanTagTheme createFromParcel(Parcel in) {
            return new PricePlanTagTheme(in);
        }

        @Override
        public PricePlanTagTheme[] newArray(int size) {
            return new PricePlanTagTheme[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fontColor);
        dest.writeString(backgroundColor);
        dest.writeString(bolderColor);
        dest.writeString(borderColor);
    }
}
