/*
 * Carries a bound payment card record between Android components as a Parcelable. writeToParcel
 * writes eight strings and then two flags in a fixed order, and the Parcel constructor, which
 * CREATOR calls, reads them back in that same order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindingPaymentMethod implements Parcelable {
    public String userCardBindingId;
    public String userBindingId;
    public String bindingId;
    public String card4No;
    public String card6No;
    public String bindingDate;
    public String paymentCode;
    public String cardType;
    public boolean svodOnly;
    public boolean shown;

    /**
     * Reads must mirror writeToParcel exactly; since the first eight values are all strings,
     * swapping two readString calls raises no error and silently puts values in the wrong fields.
     */
    public BindingPaymentMethod(Parcel in) {
        userCardBindingId = in.readString();
        userBindingId = in.readString();
        bindingId = in.readString();
        card4No = in.readString();
        card6No = in.readString();
        bindingDate = in.readString();
        paymentCode = in.readString();
        cardType = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads as true.
        svodOnly = in.readByte() != 0;
        shown = in.readByte() != 0;
    }

    public static final Creator<BindingPaymentMethod> CREATOR = new Creator<BindingPaymentMethod>() {
        @Override
        public BindingPaymentMethod createFromParcel(Parcel in) {
            return new BindingPaymentMethod(in);
        }

        @Override
        public BindingPaymentMethod[] newArray(int size) {
            return new BindingPaymentMethod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userCardBindingId);
        dest.writeString(userBindingId);
        dest.writeString(bindingId);
        dest.writeString(card4No);
        dest.writeString(card6No);
        dest.writeString(bindingDate);
        dest.writeString(paymentCode);
        dest.writeString(cardType);
        // true is written as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (svodOnly ? 1 : 0));
        dest.writeByte((byte) (shown ? 1 : 0));
    }
}
