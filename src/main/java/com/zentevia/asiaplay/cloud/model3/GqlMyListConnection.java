/*
 * Pairs a count with a list of GqlMyListProgramSummary records, both filled from JSON and parceled
 * in that order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlMyListConnection implements Parcelable {
    @SerializedName("totalCount")
    public long      totalCount;
    @SerializedName("records")
    public List<GqlMyListProgramSummary> records;

    public GqlMyListConnection(Parcel in) {
        totalCount = in.readLong();
        // Uses GqlMyListProgramSummary.CREATOR to rebuild each record. A null list comes back as
        // null.
        records = in.createTypedArrayList(GqlMyListProgramSummary.CREATOR);
    }

    public static final Creator<GqlMyListConnection> CREATOR = new Creator<GqlMyListConnection>() {
        @Override
        public GqlMyListConnection createFromParcel(Parcel in) {
            return new GqlMyListConnection(in);
        }

        @Override
        public GqlMyListConnection[] newArray(int size) {
            return new GqlMyListConnection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalCount);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
