/*
 * Carries a payment method's order ID and receipt as two strings, bound to JSON keys through
 * @SerializedName. Both are copied through a Parcel with writeString/readString. The constructor
 * reads them in the same order writeToParcel writes them.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlPaymentMethodParameters implements Parcelable {
    @SerializedName("paymentMethodOrderId")
    public String paymentMethodOrderId;
    @SerializedName("paymentMethodReceipt")
    public String paymentMethodReceipt;

    /**
     * The order ID is read first and the receipt second, matching writeToParcel; swapping them
     * would silently exchange the two values.
     */
    public GqlPaymentMethodParameters(Parcel in) {
        this.paymentMethodOrderId = in.readString();
        this.paymentMethodReceipt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentMethodOrderId);
        dest.writeString(this.paymentMethodReceipt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlPaymentMethodParameters> CREATOR = new Parcelable.Creator<GqlPaymentMethodParameters>() {
        @Override
        public GqlPaymentMethodParameters createFromParcel(Parcel source) {
            return new GqlPaymentMethodParameters(source);
        }

        @Override
        public GqlPaymentMethodParameters[] newArray(int size) {
            return new GqlPaymentMethodParameters[size];
        }
    };
}
