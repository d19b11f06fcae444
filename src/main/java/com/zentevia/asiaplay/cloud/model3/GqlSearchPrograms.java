/*
 * Holds one page of program search results: the matching programs, an optional total count and an
 * optional related block. Gson fills it from JSON. The Parcel constructor and writeToParcel use
 * the order totalCount, records, related, and a presence byte before the count so a null Integer
 * survives the round trip.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlSearchPrograms implements Parcelable {

    @SerializedName("related")
    public GqlSearchProgramsRelated related;
    @SerializedName("records")
    public List<GqlProgram> records;
    @SerializedName("totalCount")
    public Integer totalCount;

    public GqlSearchPrograms(Parcel in) {
        // A leading 0 byte means no count was written. For example, totalCount 0 is written as
        // byte 1 then int 0 and reads back as 0, not null.
        if (in.readByte() == 0) {
            totalCount = null;
        } else {
            totalCount = in.readInt();
        }
        records = in.createTypedArrayList(GqlProgram.CREATOR);
        related = in.readParcelable(GqlSearchProgramsRelated.class.getClassLoader());
    }

    public static final Creator<GqlSearchPrograms> CREATOR = new Creator<GqlSearchPrograms>() {
        @Override
        public GqlSearchPrograms createFromParcel(Parcel in) {
            return new GqlSearchPrograms(in);
        }

        @Override
        public GqlSearchPrograms[] newArray(int size) {
            return new GqlSearchPrograms[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // An Integer can be null but writeInt cannot carry null, hence the flag byte the
        // constructor checks first.
        if (totalCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalCount);
        }
        parcel.writeTypedList(records);
        parcel.writeParcelable(related, i);
    }

}
