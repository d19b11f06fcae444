/*
 * A single type and value string pair from the client configuration's toggle list, mapped from
 * JSON by Gson and copied through a Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlComponentToggleConfiguration implements Parcelable {
    @SerializedName("type")
    public String type;

    @SerializedName("value")
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.value);
    }

    /**
     * Reads type then value, the order writeToParcel uses; a string written as null on one side
     * comes back as null.
     */
    public GqlComponentToggleConfiguration(Parcel in) {
        this.type = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<GqlComponentToggleConfiguration> CREATOR = new Parcelable.Creator<GqlComponentToggleConfiguration>() {
        @Override
        public GqlComponentToggleConfiguration createFromParcel(Parcel source) {
            return new GqlComponentToggleConfiguration(source);
        }

        @Override
        public GqlComponentToggleConfiguration[] newArray(int size) {
            return new GqlComponentToggleConfiguration[size];
        }
    };
}
