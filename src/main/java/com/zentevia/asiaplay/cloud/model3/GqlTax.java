/*
 * Carries a tax rate, a tax amount and a description from JSON, and parcels them as two floats
 * followed by a string.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlTax implements Parcelable {

    @SerializedName("taxRate")
    public float taxRate;

    @SerializedName("taxAmount")
    public float taxAmount;

    @SerializedName("description")
    public String description;

    /**
     * Reads the two floats before the string, matching writeToParcel. Swapping taxRate and
     * taxAmount on one side only would silently exchange their values, since both are floats.
     */
    public GqlTax(Parcel in) {
        taxRate = in.readFloat();
        taxAmount = in.readFloat();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(taxRate);
        dest.writeFloat(taxAmount);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTax> CREATOR = new Creator<GqlTax>() {
        @Override
        public GqlTax createFromParcel(Parcel in) {
            return new GqlTax(in);
        }

        @Override
        public GqlTax[] newArray(int size) {
            return new GqlTax[size];
        }
    };
}
