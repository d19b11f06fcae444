/*
 * Lists the purchase kinds and parcels each constant by its name, decoding names back to constants
 * with UNKNOWN as the fallback.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

public enum GqlPurchaseType implements Parcelable {
    CONSUMABLE,
    NON_CONSUMABLE,
    RENEWABLE_SUBSCRIPTION,
    NON_RENEWABLE_SUBSCRIPTION,
    FREE,
    UNKNOWN;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<GqlPurchaseType> CREATOR = new Creator<GqlPurchaseType>() {
        @Override
        public GqlPurchaseType createFromParcel(Parcel in) {
            // UNKNOWN stays the result when the stored name is null or valueOf rejects it. For
            // example, "FREE" yields FREE, while an unlisted name yields UNKNOWN instead of an
            // exception.
            GqlPurchaseType purchaseType = GqlPurchaseType.UNKNOWN;
            String name = in.readString();
            if (name != null) {
                try {
                    purchaseType = GqlPurchaseType.valueOf(name);
                } catch (Exception e) {}
            }
            return purchaseType;
        }

        @Override
        public GqlPurchaseType[] newArray(int size) {
            return new GqlPurchaseType[size];
        }
    };
}
