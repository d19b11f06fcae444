/*
 * Makes the payment method value type Parcelable by writing its twelve properties into an Android
 * Parcel in a fixed order and reading them back in that same order. The superclass holds the
 * values, and this subclass only passes constructor arguments through and adds writeToParcel and
 * CREATOR. Booleans travel as an int of 1 or 0, and each String is preceded by a marker int, 1 for
 * null and 0 for present, so that null survives the round trip. A Parcel carries no field names,
 * so the writer and the reader must stay in step field by field.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaymentMethod extends $AutoValue_PaymentMethod {

    /**
     * The parameter order here is the order createFromParcel reads values in, so reordering
     * parameters without reordering both the writes and the reads would put values into the wrong
     * properties.
     */
    public AutoValue_PaymentMethod(
            final boolean autorenewPromotionZero,
            final String methodNameEng,
            final String createdDate,
            final boolean savedFlag,
            final String paymentChannelCode,
            final boolean autorenewPromotion,
            final boolean active,
            final String fileUrl,
            final String updatedDate,
            final String paymentMethodType,
            final String methodCode,
            final String methodNameLocal) {
        super(
                autorenewPromotionZero,
                methodNameEng,
                createdDate,
                savedFlag,
                paymentChannelCode,
                autorenewPromotion,
                active,
                fileUrl,
                updatedDate,
                paymentMethodType,
                methodCode,
                methodNameLocal);
    }

    @Override
    public int describeContents() {
        // Zero declares that the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A boolean is written as a whole int, and the reader treats only 1 as true.
        parcel.writeInt(autorenewPromotionZero() ? 1 : 0);
        // Marker first, then value: a null methodNameEng writes only the int 1, while a name of
        // "Card" writes 0 followed by "Card", and the reader reads the string only after seeing 0.
        if (methodNameEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(methodNameEng());
        }
        if (createdDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(createdDate());
        }
        parcel.writeInt(savedFlag() ? 1 : 0);
        if (paymentChannelCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(paymentChannelCode());
        }
        parcel.writeInt(autorenewPromotion() ? 1 : 0);
        parcel.writeInt(active() ? 1 : 0);
        if (fileUrl() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(fileUrl());
        }
        if (updatedDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(updatedDate());
        }
        if (paymentMethodType() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(paymentMethodType());
        }
        if (methodCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(methodCode());
        }
        if (methodNameLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(methodNameLocal());
        }
    }

    /**
     * Java evaluates the constructor arguments left to right, so each readInt or readString below
     * consumes the next value in exactly the order writeToParcel produced it.
     */
    public static final Parcelable.Creator<AutoValue_PaymentMethod> CREATOR
            = new Parcelable.Creator<AutoValue_PaymentMethod>() {
        @Override
        public AutoValue_PaymentMethod createFromParcel(Parcel in) {
            // Any boolean int other than 1 gives false, and any marker other than 0 gives null
            // without consuming a string.
            return new AutoValue_PaymentMethod(
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null
            );
        }

        @Override
        public AutoValue_PaymentMethod[] newArray(int size) {
            // The array is created with every slot null, to be filled by the caller.
            return new AutoValue_PaymentMethod[size];
        }
    };

}
