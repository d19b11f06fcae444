/*
 * Holds a single flag read from JSON under the key "avodFlag" and carries it across a Parcel as
 * one byte. The only constructor takes a Parcel, which is what CREATOR calls when rebuilding an
 * instance.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AvodInfo implements Parcelable {

    @SerializedName("avodFlag")
    public boolean avodFlag;

    public AvodInfo(Parcel in) {
        // Any non-zero byte reads as true, matching the 1 or 0 byte written by writeToParcel.
        avodFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte is enough for the flag, and this must stay a byte because the constructor reads
        // it with readByte.
        dest.writeByte((byte) (avodFlag ? 1 : 0));
    }

    public static final Creator<AvodInfo> CREATOR = new Creator<AvodInfo>() {
        @Override
        public AvodInfo createFromParcel(Parcel in) {
            return new AvodInfo(in);
        }

        @Override
        public AvodInfo[] newArray(int size) {
            return new AvodInfo[size];
        }
    };

    @Override
    public String toString() {
        // The output shows only the flag, for example AvodInfo{avodFlag=true}.
        return "AvodInfo{" +
                "avodFlag=" + avodFlag +
                '}';
    }
}
