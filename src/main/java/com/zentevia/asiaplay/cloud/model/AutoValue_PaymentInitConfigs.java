/*
 * Parcels a single showIndihomeTvodPacks flag as one int, 1 for true and 0 for false.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_PaymentInitConfigs extends $AutoValue_PaymentInitConfigs {

    public static final Parcelable.Creator<AutoValue_PaymentInitConfigs> CREATOR = new Parcelable.Creator<AutoValue_PaymentInitConfigs>() {
        @Override
        public AutoValue_PaymentInitConfigs createFromParcel(Parcel in) {
            // Only 1 reads back as true. This single readInt matches the one int written in
            // writeToParcel, so adding a field means changing both sides.
            return new AutoValue_PaymentInitConfigs(in.readInt() == 1);
        }

        @Override
        public AutoValue_PaymentInitConfigs[] newArray(int size) {
            return new AutoValue_PaymentInitConfigs[size];
        }
    };

    public AutoValue_PaymentInitConfigs(
            boolean showIndihomeTvodPacks) {
        super(showIndihomeTvodPacks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showIndihomeTvodPacks() ? 1 : 0);
    }
}
