/*
 * Holds a rating's message and type as two strings from JSON and parcels them as a pair.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlRating implements Parcelable {
    @SerializedName("message")
    public String message;
    @SerializedName("type")
    public String type;

    /**
     * Reads message before type, the order writeToParcel writes them. Swapping either side would
     * exchange the two values without any error, since both are strings.
     */
    public GqlRating(Parcel in) {
        message = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(type);
    }

    public static final Creator<GqlRating> CREATOR = new Creator<GqlRating>() {
        @Override
        public GqlRating createFromParcel(Parcel in) {
            return new GqlRating(in);
        }

        @Override
        public GqlRating[] newArray(int size) {
            return new GqlRating[size];
        }
    };
}
