/*
 * Makes the payment method group entry Parcelable by writing its seven properties in a fixed order
 * and rebuilding them in that order through CREATOR. Strings use a marker int, 1 for null and 0
 * for present, before the value. The nested PaymentMethod and PricePlanExtraInfo objects are
 * written with writeParcelable and read back with readParcelable using the class loader of
 * PaymentMethodGroupsItem. Reads must mirror writes exactly, because the Parcel holds only
 * positional values.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaymentMethodGroupsItem extends $AutoValue_PaymentMethodGroupsItem {

    public AutoValue_PaymentMethodGroupsItem(
            final int sequence,
            final String createdDate,
            final String methodGroupId,
            final PaymentMethod paymentMethod,
            final String updatedDate,
            final String groupCode,
            final PricePlanExtraInfo extraInfo) {
        super(
                sequence,
                createdDate,
                methodGroupId,
                paymentMethod,
                updatedDate,
                groupCode,
                extraInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // sequence is a primitive int, so it needs no null marker and is written as is.
        parcel.writeInt(sequence());
        if (createdDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(createdDate());
        }
        if (methodGroupId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(methodGroupId());
        }
        // writeParcelable records the object's class name before its contents, and it also accepts
        // null, which readParcelable returns as null.
        parcel.writeParcelable(paymentMethod(), flags);
        if (updatedDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(updatedDate());
        }
        if (groupCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(groupCode());
        }
        parcel.writeParcelable(extraInfo(), flags);
    }

    public static final Parcelable.Creator<AutoValue_PaymentMethodGroupsItem> CREATOR
            = new Parcelable.Creator<AutoValue_PaymentMethodGroupsItem>() {
        @Override
        public AutoValue_PaymentMethodGroupsItem createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, matching the write order: sequence,
            // createdDate, methodGroupId, paymentMethod, updatedDate, groupCode, extraInfo.
            return new AutoValue_PaymentMethodGroupsItem(
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (PaymentMethod) in.readParcelable(PaymentMethodGroupsItem.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (PricePlanExtraInfo) in.readParcelable(PaymentMethodGroupsItem.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PaymentMethodGroupsItem[] newArray(int size) {
            return new AutoValue_PaymentMethodGroupsItem[size];
        }
    };

}
