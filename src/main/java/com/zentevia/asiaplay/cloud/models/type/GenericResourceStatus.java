/*
 * The four names are the same as in GqlResourceStatus, which lets a name-based mapping between
 * them succeed. Adding or renaming a constant in only one of them makes valueOf throw
 * IllegalArgumentException for that name. The Parcel form is the name string, read back through
 * valueOf.
 */
package com.zentevia.asiaplay.cloud.models.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Publishing status of a resource, mapped by name from GqlResourceStatus or a REST status string. Parcelled by name.
 */
public enum GenericResourceStatus implements Parcelable {
    PUBLISHED, UNPUBLISHED, METADATA_READY, APPROVED;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<GenericResourceStatus> CREATOR = new Creator<GenericResourceStatus>() {
        public GenericResourceStatus createFromParcel(Parcel in) {
            return GenericResourceStatus.valueOf(in.readString());
        }

        public GenericResourceStatus[] newArray(int size) {
            return new GenericResourceStatus[size];
        }
    };
}
