/*
 * Holds a start time and an end time as two longs and moves them through an Android Parcel,
 * writing startTime and then endTime and reading them back in that same order.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericVideoFragmentModel implements Parcelable {
    public long startTime;
    public long endTime;

    /**
     * Both times start at 0 until the caller sets them.
     */
    public GenericVideoFragmentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * Must read startTime before endTime to mirror writeToParcel; reversing the two reads would
     * swap the values.
     */
    public GenericVideoFragmentModel(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<GenericVideoFragmentModel> CREATOR = new Creator<GenericVideoFragmentModel>() {
        @Override
        public GenericVideoFragmentModel createFromParcel(Parcel source) {
            return new GenericVideoFragmentModel(source);
        }

        @Override
        public GenericVideoFragmentModel[] newArray(int size) {
            return new GenericVideoFragmentModel[size];
        }
    };
}
