/*
 * Writes the constant's name as a string, and CREATOR maps it back with valueOf. Parcels therefore
 * survive reordering constants but not renaming them, and an unknown name makes valueOf throw
 * IllegalArgumentException.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Kind of page a short link opens. Parcelled by name.
 */
public enum GqlLinkUrlType implements Parcelable {
    PAYMENT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<GqlLinkUrlType> CREATOR = new Creator<GqlLinkUrlType>() {
        public GqlLinkUrlType createFromParcel(Parcel in) {
            return GqlLinkUrlType.valueOf(in.readString());
        }

        public GqlLinkUrlType[] newArray(int size) {
            return new GqlLinkUrlType[size];
        }
    };
}
