/*
 * Holds a list of device records with an optional total count, mapped by Gson and parcelled with
 * an explicit presence flag for the nullable count.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class GqlDevices implements Parcelable {
    public GqlDevices(Parcel in) {
        // Reads a presence byte first: 0 means totalCount was null and no int follows; any other
        // value means an int follows.
        int flag = in.readByte();
        if (flag == 0) {
            totalCount = null;
        } else {
            totalCount = in.readInt();
        }
        records = in.createTypedArrayList(GqlDevice.CREATOR);
    }

    public static final Creator<GqlDevices> CREATOR = new Creator<GqlDevices>() {
        @Override
        public GqlDevices createFromParcel(Parcel in) {
            return new GqlDevices(in);
        }

        @Override
        public GqlDevices[] newArray(int size) {
            return new GqlDevices[size];
        }
    };

    @SerializedName("totalCount")
    public Integer totalCount;

    @SerializedName("records")
    public List<GqlDevice> records;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, null writes only byte 0; a count of 3 writes byte 1 then int 3, which the
        // constructor reads back as 3.
        if (totalCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalCount);
        }
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
