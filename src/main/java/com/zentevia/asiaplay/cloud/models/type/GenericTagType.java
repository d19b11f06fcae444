/*
 * Tag kinds that travel inside a Parcel by name: writeToParcel stores name(), and the CREATOR
 * rebuilds the constant with valueOf.
 */
package com.zentevia.asiaplay.cloud.models.type;

import android.os.Parcel;
import android.os.Parcelable;

public enum GenericTagType implements Parcelable {
    COMING_SOON, EXCLUSIVE, NEW_SEASON, FREE, CINEMA_PREMIER, NEW_EP_WEEKLY, UHD, PVOD, SINGLE_RENTAL_ONLY, CP_LOGO, HBO_LOGO, ON_THE_HOUSE, THEMATIC, AVOD, AVOD_ONLY;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<GenericTagType> CREATOR = new Creator<GenericTagType>() {
        public GenericTagType createFromParcel(Parcel in) {
            // valueOf throws if the string names no constant, so renaming or removing a constant
            // breaks reading parcels written under the old name.
            return GenericTagType.valueOf(in.readString());
        }

        public GenericTagType[] newArray(int size) {
            return new GenericTagType[size];
        }
    };
}
