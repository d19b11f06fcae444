/*
 * Carries an optional title and an optional message across Android Parcels. writeToParcel emits a
 * presence marker for each field, followed by the string only when it is present.
 * CREATOR.createFromParcel reads those same tokens back in the same order to rebuild the object
 * through the constructor, which passes both values on to the superclass.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of CanNotPlayMessage; the parcel is a flat sequence whose order must match the
 * constructor's argument order exactly.
 */
final class AutoValue_CanNotPlayMessage extends $AutoValue_CanNotPlayMessage {

    public AutoValue_CanNotPlayMessage(
            final String title,
            final String message) {
        super(
                title,
                message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans go as int 1 or 0. Each nullable value is preceded by a marker int: 1 means
        // null and nothing follows, 0 means the value follows.
        if (title() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(title());
        }
        if (message() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(message());
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AutoValue_CanNotPlayMessage> CREATOR
            = new Parcelable.Creator<AutoValue_CanNotPlayMessage>() {
        @Override
        public AutoValue_CanNotPlayMessage createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first marker-then-string read fills
            // title and the second fills message. For example, a null title and a message of "x"
            // are written as 1,0,"x". The first argument reads 1 and yields null without reading a
            // string. The second argument reads 0 and then "x".
            return new AutoValue_CanNotPlayMessage(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_CanNotPlayMessage[] newArray(int size) {
            return new AutoValue_CanNotPlayMessage[size];
        }
    };
}
