/*
 * Holds one page of a program list from a JSON response: the page's offset and limit, the
 * totalCount across all pages, and the programs themselves. As a Parcelable it writes offset,
 * limit and totalCount in that order, and the Parcel constructor reads them back in the same
 * order.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramListResponse implements Parcelable {
    @SerializedName("offset")
    public int offset;

    @SerializedName("limit")
    public int limit;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("programs")
    public List<Program> programs;

    /**
     * Field order must match writeToParcel.
     */
    public ProgramListResponse(Parcel in) {
        this.offset = in.readInt();
        this.limit = in.readInt();
        this.totalCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.offset);
        dest.writeInt(this.limit);
        dest.writeInt(this.totalCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProgramListResponse> CREATOR = new Creator<ProgramListResponse>() {
        @Override
        public ProgramListResponse createFromParcel(Parcel source) {
            return new ProgramListResponse(source);
        }

        @Override
        public ProgramListResponse[] newArray(int size) {
            return new ProgramListResponse[size];
        }
    };
}
