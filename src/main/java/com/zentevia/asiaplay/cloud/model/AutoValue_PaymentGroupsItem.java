/*
 * Parcels a payment group. The fields are an int sequence, five nullable strings each guarded by a
 * presence flag, a list of payment method groups and a nested extra-info Parcelable. writeToParcel
 * and createFromParcel must keep the same field order, because each read is matched to a write by
 * position only.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_PaymentGroupsItem extends $AutoValue_PaymentGroupsItem {

    public static final Parcelable.Creator<AutoValue_PaymentGroupsItem> CREATOR = new Parcelable.Creator<AutoValue_PaymentGroupsItem>() {
        @Override
        public AutoValue_PaymentGroupsItem createFromParcel(Parcel in) {
            // A flag of 0 means a string follows; anything else gives null. The list is read with
            // this model's class loader so its elements can be rebuilt.
            return new AutoValue_PaymentGroupsItem(
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readArrayList(PaymentGroupsItem.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    (PricePlanExtraInfo) in.readParcelable(PaymentGroupsItem.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_PaymentGroupsItem[] newArray(int size) {
            return new AutoValue_PaymentGroupsItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sequence is a primitive int, so it needs no presence flag.
        dest.writeInt(sequence());
        // Flag 1 marks a null string and 0 a present one. A null createdDate writes only 1;
        // createdDate "x" writes 0 then "x".
        if(createdDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(createdDate());
        }
        if(groupNameLocal() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(groupNameLocal());
        }
        if(groupNameEng() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(groupNameEng());
        }
        if(updatedDate() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(updatedDate());
        }
        // The list has no flag of its own. writeList records its own length, so a null list and an
        // empty list stay distinct.
        dest.writeList(paymentMethodGroups());
        if(groupCode() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(groupCode());
        }
        dest.writeParcelable(extraInfo(), flags);
    }

    public AutoValue_PaymentGroupsItem(
            int sequence,
            String createdDate,
            String groupNameLocal,
            String groupNameEng,
            String updatedDate,
            List<PaymentMethodGroupsItem> paymentMethodGroups,
            String groupCode,
            PricePlanExtraInfo extraInfo) {
        super(
                sequence,
                createdDate,
                groupNameLocal,
                groupNameEng,
                updatedDate,
                paymentMethodGroups,
                groupCode,
                extraInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
