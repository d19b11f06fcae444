/*
 * Holds a gross-earnings record for a video: its id, country, amount, video id and currency code.
 * The amount is kept as a String rather than a number. All five strings are parcelled in one fixed
 * order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gross implements Parcelable {
    public String grossId;
    public String country;
    public String grossAmount;
    public String videoId;
    public String currencyCode;


    public Gross() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grossId);
        dest.writeString(country);
        dest.writeString(grossAmount);
        dest.writeString(videoId);
        dest.writeString(currencyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads grossId, country, grossAmount, videoId, currencyCode, the exact order writeToParcel
     * uses.
     */
    public Gross(Parcel in) {
        grossId = in.readString();
        country = in.readString();
        grossAmount = in.readString();
        videoId = in.readString();
        currencyCode = in.readString();
    }

    public static final Creator<Gross> CREATOR = new Creator<Gross>() {
        @Override
        public Gross createFromParcel(Parcel in) {
            return new Gross(in);
        }

        @Override
        public Gross[] newArray(int size) {
            return new Gross[size];
        }
    };
}
