/*
 * Holds four display strings for a payment group, mapped from JSON by @SerializedName and carried
 * between components in a Parcel as four consecutive strings.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentGroupDescriptions implements Parcelable {
    @SerializedName("savedNotice")
    public String savedNotice;
    @SerializedName("savedDescription")
    public String savedDescription;
    @SerializedName("paymentDescription")
    public String paymentDescription;
    @SerializedName("paymentHint")
    public String paymentHint;

    /**
     * Reads savedNotice, savedDescription, paymentDescription and paymentHint in write order. All
     * four are strings, so a mismatched order would silently swap texts instead of failing.
     */
    public PaymentGroupDescriptions(Parcel in) {
        savedNotice = in.readString();
        savedDescription = in.readString();
        paymentDescription = in.readString();
        paymentHint = in.readString();
    }

    public static final Creator<PaymentGroupDescriptions> CREATOR = new Creator<PaymentGroupDescriptions>() {
        @Override
        public PaymentGroupDescriptions createFromParcel(Parcel in) {
            return new PaymentGroupDescriptions(in);
        }

        @Override
        public PaymentGroupDescriptions[] newArray(int size) {
            return new PaymentGroupDescriptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write the same four fields in the same order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(savedNotice);
        dest.writeString(savedDescription);
        dest.writeString(paymentDescription);
        dest.writeString(paymentHint);
    }
}
