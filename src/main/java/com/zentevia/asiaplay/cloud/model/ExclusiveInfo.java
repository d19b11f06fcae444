/*
 * Declares a Parcelable that carries no data: writeToParcel writes nothing and the Parcel
 * constructor reads nothing. A parcelled instance therefore comes back through CREATOR as a new,
 * empty object.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExclusiveInfo implements Parcelable {
    public ExclusiveInfo() { }

    public ExclusiveInfo(Parcel in) {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    public static final Creator<ExclusiveInfo> CREATOR = new Creator<ExclusiveInfo>() {
        @Override
        public ExclusiveInfo createFromParcel(Parcel in) {
            return new ExclusiveInfo(in);
        }

        @Override
        public ExclusiveInfo[] newArray(int size) {
            return new ExclusiveInfo[size];
        }
    };
}
