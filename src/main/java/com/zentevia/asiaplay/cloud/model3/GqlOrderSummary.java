/*
 * Pairs a total count with a list of order history records and copies both through a Parcel. The
 * boxed count uses writeValue/readValue so a null count survives. The records go through
 * writeTypedList and are rebuilt with GqlOrderHistory.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlOrderSummary implements Parcelable {

    @SerializedName("totalCount")
    public Integer totalCount;
    @SerializedName("records")
    public List<GqlOrderHistory> records;

    public GqlOrderSummary(Parcel in) {
        // readValue restores totalCount as null when it was written as null.
        this.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Returns null if a null list was written; otherwise it builds each element through
        // GqlOrderHistory.CREATOR.
        this.records = in.createTypedArrayList(GqlOrderHistory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps totalCount boxed, so a null count is written as null.
        dest.writeValue(this.totalCount);
        // Writes the list size followed by each record, which is the layout createTypedArrayList
        // expects; this must stay after the count to match the constructor.
        dest.writeTypedList(this.records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlOrderSummary> CREATOR = new Parcelable.Creator<GqlOrderSummary>() {
        @Override
        public GqlOrderSummary createFromParcel(Parcel source) {
            return new GqlOrderSummary(source);
        }

        @Override
        public GqlOrderSummary[] newArray(int size) {
            return new GqlOrderSummary[size];
        }
    };
}
