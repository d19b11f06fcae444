/*
 * Holds one key/value string pair that Gson maps from JSON and that can be parcelled; code can
 * also build one directly with the two-string constructor.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class GqlCustomData implements Parcelable {
    // Assigns both strings as given; nulls are kept and parcel as null.
    public GqlCustomData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static final Creator<GqlCustomData> CREATOR = new Creator<GqlCustomData>() {
        @Override
        public GqlCustomData createFromParcel(Parcel in) {
            return new GqlCustomData(in);
        }

        @Override
        public GqlCustomData[] newArray(int size) {
            return new GqlCustomData[size];
        }
    };

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    // Reads key then value, the same order writeToParcel writes them; CREATOR relies on this
    // constructor.
    public GqlCustomData(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
