/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor consumes
 * nothing, so placing one in a Parcel leaves the following values at their positions, and CREATOR
 * returns an empty instance.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The promotion applied to an order (GqlOrder.promotion). The app reads no field of it.
 */
public class GqlPromotionOutput implements Parcelable {
    public GqlPromotionOutput(Parcel in) {
    }

    public static final Creator<GqlPromotionOutput> CREATOR = new Creator<GqlPromotionOutput>() {
        @Override
        public GqlPromotionOutput createFromParcel(Parcel in) {
            return new GqlPromotionOutput(in);
        }

        @Override
        public GqlPromotionOutput[] newArray(int size) {
            return new GqlPromotionOutput[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero tells Android the object holds no file descriptors.
        return 0;
    }
}
