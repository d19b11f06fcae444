/*
 * Makes the TVOD price plan entry Parcelable by writing its twenty properties in a fixed order and
 * rebuilding them through CREATOR in that same order. Seventeen String properties each carry a
 * marker int, 1 for null and 0 for present, before the value. The paymentGroups list goes through
 * writeList and readArrayList, the primitive sequence is written as a plain int, and the nested
 * PricePlanExtraInfo is written last with writeParcelable. The Parcel holds values only by
 * position, so moving or adding one write means moving or adding the matching argument in
 * createFromParcel and the matching constructor parameter, or every later value shifts.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_TvodPricePlansItem extends $AutoValue_TvodPricePlansItem {

    /**
     * The parameter order must match both the write order in writeToParcel and the argument order
     * in createFromParcel.
     */
    public AutoValue_TvodPricePlansItem(
            final String productDescLocal,
            final String productNameLocal,
            final String initialPrice,
            final String tvodPricePlanCode,
            final String updatedDate,
            final String productNameEng,
            final List<PaymentGroupsItem> paymentGroups,
            final String productDescEng,
            final String productTitleLocal,
            final String tvodPricePlanId,
            final int sequence,
            final String createdDate,
            final String productNameMKT,
            final String orderPrice,
            final String productTitleEng,
            final String planStartDate,
            final String currencyCode,
            final String planEndDate,
            final String territory,
            final PricePlanExtraInfo extraInfo) {
        super(
                productDescLocal,
                productNameLocal,
                initialPrice,
                tvodPricePlanCode,
                updatedDate,
                productNameEng,
                paymentGroups,
                productDescEng,
                productTitleLocal,
                tvodPricePlanId,
                sequence,
                createdDate,
                productNameMKT,
                orderPrice,
                productTitleEng,
                planStartDate,
                currencyCode,
                planEndDate,
                territory,
                extraInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Example of the marker scheme: if productDescLocal is null only the int 1 is written, and
        // the reader's first argument sees 1 and yields null without reading a string; if it is
        // "Gold" the Parcel gets 0 then "Gold".
        if (productDescLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productDescLocal());
        }
        if (productNameLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productNameLocal());
        }
        // Prices are carried as Strings, so they are passed through unchanged with no numeric
        // parsing.
        if (initialPrice() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(initialPrice());
        }
        if (tvodPricePlanCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(tvodPricePlanCode());
        }
        if (updatedDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(updatedDate());
        }
        if (productNameEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productNameEng());
        }
        // The list sits between productNameEng and productDescEng, and the reader's seventh
        // argument reads it at that same point; a null list is written as length -1 and read back
        // as null.
        parcel.writeList(paymentGroups());
        if (productDescEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productDescEng());
        }
        if (productTitleLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productTitleLocal());
        }
        if (tvodPricePlanId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(tvodPricePlanId());
        }
        // sequence is a primitive and cannot be null, so it has no marker; the reader takes it as
        // a bare readInt as the eleventh argument.
        parcel.writeInt(sequence());
        if (createdDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(createdDate());
        }
        if (productNameMKT() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productNameMKT());
        }
        if (orderPrice() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(orderPrice());
        }
        if (productTitleEng() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productTitleEng());
        }
        if (planStartDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planStartDate());
        }
        if (currencyCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(currencyCode());
        }
        if (planEndDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planEndDate());
        }
        if (territory() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(territory());
        }
        // extraInfo is written last with its class name, so it is the final value the reader
        // consumes.
        parcel.writeParcelable(extraInfo(), flags);
    }

    public static final Parcelable.Creator<AutoValue_TvodPricePlansItem> CREATOR
            = new Parcelable.Creator<AutoValue_TvodPricePlansItem>() {
        @Override
        public AutoValue_TvodPricePlansItem createFromParcel(Parcel in) {
            // Constructor arguments are evaluated left to right, so the reads below consume values
            // in exactly the order writeToParcel produced them.
            return new AutoValue_TvodPricePlansItem(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readArrayList(TvodPricePlansItem.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (PricePlanExtraInfo) in.readParcelable(TvodPricePlansItem.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_TvodPricePlansItem[] newArray(int size) {
            return new AutoValue_TvodPricePlansItem[size];
        }
    };

}
