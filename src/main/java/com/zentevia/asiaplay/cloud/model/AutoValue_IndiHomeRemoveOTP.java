/*
 * Parcels a single isEnabled flag as one int, 1 for true and 0 for false, and restores it through
 * CREATOR.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_IndiHomeRemoveOTP extends $AutoValue_IndiHomeRemoveOTP {

    public static final Parcelable.Creator<AutoValue_IndiHomeRemoveOTP> CREATOR = new Parcelable.Creator<AutoValue_IndiHomeRemoveOTP>() {
        @Override
        public AutoValue_IndiHomeRemoveOTP createFromParcel(Parcel in) {
            // Only 1 becomes true; 0 or any other int read back becomes false.
            return new AutoValue_IndiHomeRemoveOTP(
                    in.readInt() == 1);
        }

        @Override
        public AutoValue_IndiHomeRemoveOTP[] newArray(int size) {
            return new AutoValue_IndiHomeRemoveOTP[size];
        }
    };

    public AutoValue_IndiHomeRemoveOTP(
            boolean isEnabled) {
        super(isEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay the only write, since createFromParcel reads exactly one int.
        dest.writeInt(isEnabled() ? 1 : 0);
    }
}
