/*
 * Settings for one behaviour-driven content slot: a type label and two integer limits, read from
 * JSON by Gson and passed between Android components as a Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlBehaviorContentConfiguration implements Parcelable {
    @SerializedName("type")
    public String type;

    @SerializedName("recordLimit")
    public int recordLimit;

    @SerializedName("transferLimit")
    public int transferLimit;

    /**
     * Reads type, recordLimit and transferLimit in the same order writeToParcel writes them;
     * swapping the two ints in only one of the methods would silently exchange their values.
     */
    public GqlBehaviorContentConfiguration(Parcel in) {
        type = in.readString();
        recordLimit = in.readInt();
        transferLimit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(recordLimit);
        dest.writeInt(transferLimit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlBehaviorContentConfiguration> CREATOR = new Parcelable.Creator<GqlBehaviorContentConfiguration>() {
        @Override
        public GqlBehaviorContentConfiguration createFromParcel(Parcel in) {
            return new GqlBehaviorContentConfiguration(in);
        }

        @Override
        public GqlBehaviorContentConfiguration[] newArray(int size) {
            return new GqlBehaviorContentConfiguration[size];
        }
    };
}
