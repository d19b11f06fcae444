/*
 * Carries a price-plan record of Strings, ints, booleans, a List of PaymentGroupsItem and a nested
 * PricePlanExtraInfo through an Android Parcel. The constructor stores nothing itself; it passes
 * the thirty-four values to the superclass. writeToParcel reads those values back in constructor
 * order and encodes each by type, and CREATOR reverses that with the matching reader at each
 * position. Since values are identified only by position, any change to one of the three orderings
 * must be made to all of them.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable form of SvodPricePlansItem; the parcel is a flat sequence whose order must match the
 * constructor's argument order exactly.
 */
final class AutoValue_SvodPricePlansItem extends $AutoValue_SvodPricePlansItem {

    /**
     * The primitive arguments cannot be null. The Strings, paymentGroups and extraInfo may be.
     * This layout matches STVodPricePlansItem except that it has no tvodPricePlanCode,
     * tvodPricePlanId or orderPrice, so overlapped is followed directly by the two autorenew
     * booleans.
     */
    public AutoValue_SvodPricePlansItem(
            final String svodPricePlanCode,
            final String renewPrice,
            final String productNameLocal,
            final boolean preGenRenewPending,
            final String updatedDate,
            final String productNameEng,
            final List<PaymentGroupsItem> paymentGroups,
            final String productDescEng,
            final String productTitleLocal,
            final int freeDuration,
            final String tvodDiscountRate,
            final int renewDuration,
            final String planEndDate,
            final String monthFee,
            final String channelId,
            final int initialDuration,
            final String productDescLocal,
            final int months,
            final String tvodDiscountAmount,
            final String initialPrice,
            final int giftTicket,
            final int sequence,
            final String createdDate,
            final String productNameMKT,
            final String productTitleEng,
            final String planStartDate,
            final String currencyCode,
            final String ticketId,
            final String territory,
            final PricePlanExtraInfo extraInfo,
            final String svodPricePlanId,
            final boolean overlapped,
            final boolean autorenewPromotion,
            final boolean autorenewPromotionZero) {
        // The values are forwarded in the same order they arrive. The superclass accessors are
        // what writeToParcel reads.
        super(
                svodPricePlanCode,
                renewPrice,
                productNameLocal,
                preGenRenewPending,
                updatedDate,
                productNameEng,
                paymentGroups,
                productDescEng,
                productTitleLocal,
                freeDuration,
                tvodDiscountRate,
                renewDuration,
                planEndDate,
                monthFee,
                channelId,
                initialDuration,
                productDescLocal,
                months,
                tvodDiscountAmount,
                initialPrice,
                giftTicket,
                sequence,
                createdDate,
                productNameMKT,
                productTitleEng,
                planStartDate,
                currencyCode,
                ticketId,
                territory,
                extraInfo,
                svodPricePlanId,
                overlapped,
                autorenewPromotion,
                autorenewPromotionZero);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Of all the writes here, only writeParcelable for extraInfo uses flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans go as int 1 or 0. Each nullable value is preceded by a marker int: 1 means
        // null and nothing follows, 0 means the value follows.
        if (svodPricePlanCode() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(svodPricePlanCode());
        }
        if (renewPrice() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(renewPrice());
        }
        if (productNameLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productNameLocal());
        }
        // preGenRenewPending is written as 1 or 0 with no marker. On reading, only 1 becomes true.
        parcel.writeInt(preGenRenewPending() ? 1 : 0);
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
        // writeList carries its own length, so no marker int precedes it. Parcel writes each
        // PaymentGroupsItem through its generic value encoding.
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
        // Plain ints such as freeDuration are written as they are. A zero is kept as zero and is
        // never read back as null or skipped.
        parcel.writeInt(freeDuration());
        if (tvodDiscountRate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(tvodDiscountRate());
        }
        parcel.writeInt(renewDuration());
        if (planEndDate() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(planEndDate());
        }
        if (monthFee() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(monthFee());
        }
        if (channelId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(channelId());
        }
        parcel.writeInt(initialDuration());
        if (productDescLocal() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(productDescLocal());
        }
        parcel.writeInt(months());
        if (tvodDiscountAmount() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(tvodDiscountAmount());
        }
        if (initialPrice() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(initialPrice());
        }
        // Consecutive raw ints carry no type or name information. Reordering giftTicket and
        // sequence on only one side would exchange their values without any error.
        parcel.writeInt(giftTicket());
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
        if (ticketId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(ticketId());
        }
        if (territory() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(territory());
        }
        // extraInfo is written with its class name, then its own fields, so the marked strings of
        // PricePlanExtraInfo sit inline in this stream. flags is passed through to it.
        parcel.writeParcelable(extraInfo(), flags);
        if (svodPricePlanId() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(svodPricePlanId());
        }
        // The stream ends with three booleans. In STVodPricePlansItem the three tvod and order
        // strings sit between overlapped and autorenewPromotion, so the two layouts cannot be read
        // by each other's creators.
        parcel.writeInt(overlapped() ? 1 : 0);
        parcel.writeInt(autorenewPromotion() ? 1 : 0);
        parcel.writeInt(autorenewPromotionZero() ? 1 : 0);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AutoValue_SvodPricePlansItem> CREATOR
            = new Parcelable.Creator<AutoValue_SvodPricePlansItem>() {
        // The readers run left to right in argument order. The list and the nested parcelable are
        // resolved with SvodPricePlansItem's class loader. The readParcelable result is cast to
        // PricePlanExtraInfo.
        @Override
        public AutoValue_SvodPricePlansItem createFromParcel(Parcel in) {
            // Example: if the last three ints in the stream are 1, 0, 1, then overlapped is true,
            // autorenewPromotion is false and autorenewPromotionZero is true.
            return new AutoValue_SvodPricePlansItem(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 1,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readArrayList(SvodPricePlansItem.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt(),
                    in.readInt(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (PricePlanExtraInfo) in.readParcelable(SvodPricePlansItem.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1);
        }

        // Returns an array of the given size whose slots are all null, as the Parcelable.Creator
        // contract expects.
        @Override
        public AutoValue_SvodPricePlansItem[] newArray(int size) {
            return new AutoValue_SvodPricePlansItem[size];
        }
    };
}
