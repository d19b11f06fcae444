/*
 * Lists fifteen content label constants and makes them Parcelable by writing each name as a string
 * and restoring it with valueOf.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * enum label of content
 */
public enum GqlTagType implements Parcelable {
    COMING_SOON,
    EXCLUSIVE,
    NEW_SEASON,
    FREE,
    CINEMA_PREMIER,
    NEW_EP_WEEKLY,
    UHD,
    PVOD,
    SINGLE_RENTAL_ONLY,
    CP_LOGO,
    HBO_LOGO,
    ON_THE_HOUSE,
    THEMATIC,
    AVOD,
    AVOD_ONLY;

    public static final Creator<GqlTagType> CREATOR = new Creator<GqlTagType>() {
        @Override
        public GqlTagType createFromParcel(Parcel in) {
            // Has no try block, so valueOf's IllegalArgumentException for an unknown name, or its
            // NullPointerException for a null string, reaches the caller.
            return GqlTagType.valueOf(in.readString());
        }

        @Override
        public GqlTagType[] newArray(int size) {
            // Allocates an array of the requested size whose entries start as null.
            return new GqlTagType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name(), e.g. "UHD" for UHD, which createFromParcel turns back into the same
        // constant.
        dest.writeString(name());
    }
}
