/*
 * Holds an id, a masked number and a name from JSON, and parcels them as three strings in that
 * order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlTokenizer implements Parcelable {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "maskedNumber")
    public String maskedNumber;

    @SerializedName(value = "name")
    public String name;

    /**
     * Reads id, maskedNumber and name in the order writeToParcel writes them. All three are
     * strings, so a mismatch would swap values rather than fail, and a null string comes back as
     * null.
     */
    public GqlTokenizer(Parcel in) {
        id = in.readString();
        maskedNumber = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(maskedNumber);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTokenizer> CREATOR = new Creator<GqlTokenizer>() {
        @Override
        public GqlTokenizer createFromParcel(Parcel in) {
            return new GqlTokenizer(in);
        }

        @Override
        public GqlTokenizer[] newArray(int size) {
            return new GqlTokenizer[size];
        }
    };
}
