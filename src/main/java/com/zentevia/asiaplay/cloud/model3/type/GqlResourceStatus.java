/*
 * Each constant is parcelled as its name and read back with valueOf, so reader and writer must
 * share these four names. A name not among them throws IllegalArgumentException, and a null string
 * throws NullPointerException. The order of the constants does not affect the parcel form.
 */
package com.zentevia.asiaplay.cloud.model3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Publishing status of a GraphQL resource; GenericResourceStatus holds the same names. Parcelled by name.
 */
public enum GqlResourceStatus implements Parcelable {
    PUBLISHED, UNPUBLISHED, METADATA_READY, APPROVED;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<GqlResourceStatus> CREATOR = new Creator<GqlResourceStatus>() {
        public GqlResourceStatus createFromParcel(Parcel in) {
            return GqlResourceStatus.valueOf(in.readString());
        }

        public GqlResourceStatus[] newArray(int size) {
            return new GqlResourceStatus[size];
        }
    };
}
