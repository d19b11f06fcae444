/*
 * Holds one batch of program records together with a total count, bound from JSON by Gson and
 * parcelled as a Parcelable. The count is boxed so that a missing value stays distinct from zero.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlPrograms implements Parcelable {
    @SerializedName("totalCount")
    public Integer totalCount;
    @SerializedName("records")
    public List<GqlProgram> records;

    public GqlPrograms(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so null is stored as null and 25 as an Integer.
        // readValue below restores either one; null reads back as null rather than 0.
        dest.writeValue(this.totalCount);
        dest.writeTypedList(this.records);
    }

    public GqlPrograms(Parcel in) {
        this.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each record is rebuilt through GqlProgram.CREATOR, which in turn reads that record's
        // nested programs.
        this.records = in.createTypedArrayList(GqlProgram.CREATOR);
    }

    public static final Creator<GqlPrograms> CREATOR = new Creator<GqlPrograms>() {
        @Override
        public GqlPrograms createFromParcel(Parcel source) {
            return new GqlPrograms(source);
        }

        @Override
        public GqlPrograms[] newArray(int size) {
            return new GqlPrograms[size];
        }
    };
}
