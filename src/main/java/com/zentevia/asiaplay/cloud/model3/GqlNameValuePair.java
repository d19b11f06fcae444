/*
 * Carries a single name and value string pair from JSON and through a Parcel, with name first and
 * value second.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlNameValuePair implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

    /**
     * Reads name and then value, in the same order writeToParcel writes them. Either one can be
     * null and is restored as null.
     */
    public GqlNameValuePair(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<GqlNameValuePair> CREATOR = new Creator<GqlNameValuePair>() {
        @Override
        public GqlNameValuePair createFromParcel(Parcel in) {
            return new GqlNameValuePair(in);
        }

        @Override
        public GqlNameValuePair[] newArray(int size) {
            return new GqlNameValuePair[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
