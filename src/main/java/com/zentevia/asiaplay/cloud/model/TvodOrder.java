/*
 * Parcelable record of a per-video order, linking tvodOrderId, orderId and videoId with a list
 * price, a final price and the watch window dates.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TvodOrder implements Parcelable {
    public String tvodOrderId;
    public String orderId;
    public String videoId;
    /**
     * Prices are floats, so a value such as 9.99 is held only approximately; the parcel carries
     * them with writeFloat and readFloat.
     */
    public float listPrice;
    public float finalPrice;
    public String watchStartDate;
    public String watchEndDate;

    /**
     * Reads the fields in writeToParcel's order: three strings, two floats, then two strings. Any
     * mismatch would read the bytes into the wrong fields.
     */
    public TvodOrder(Parcel in) {
        tvodOrderId = in.readString();
        orderId = in.readString();
        videoId = in.readString();
        listPrice = in.readFloat();
        finalPrice = in.readFloat();
        watchStartDate = in.readString();
        watchEndDate = in.readString();
    }

    public static final Creator<TvodOrder> CREATOR = new Creator<TvodOrder>() {
        @Override
        public TvodOrder createFromParcel(Parcel in) {
            return new TvodOrder(in);
        }

        @Override
        public TvodOrder[] newArray(int size) {
            return new TvodOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tvodOrderId);
        dest.writeString(orderId);
        dest.writeString(videoId);
        dest.writeFloat(listPrice);
        dest.writeFloat(finalPrice);
        dest.writeString(watchStartDate);
        dest.writeString(watchEndDate);
    }
}
