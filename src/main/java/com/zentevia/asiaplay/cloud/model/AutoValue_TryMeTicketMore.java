/*
 * Makes the single-flag TryMeTicketMore value Parcelable by writing isEnabled as an int of 1 or 0
 * and reading it back, with only 1 becoming true.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_TryMeTicketMore extends $AutoValue_TryMeTicketMore {

    public AutoValue_TryMeTicketMore(
            final boolean isEnabled) {
        super(
                isEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // An int is written for the boolean, and the Creator below reads that same int.
        parcel.writeInt(isEnabled() ? 1 : 0);
    }

    public static final Parcelable.Creator<AutoValue_TryMeTicketMore> CREATOR
            = new Parcelable.Creator<AutoValue_TryMeTicketMore>() {
        @Override
        public AutoValue_TryMeTicketMore createFromParcel(Parcel in) {
            // Any value other than 1, including 0, gives false.
            return new AutoValue_TryMeTicketMore(
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_TryMeTicketMore[] newArray(int size) {
            return new AutoValue_TryMeTicketMore[size];
        }
    };

}
