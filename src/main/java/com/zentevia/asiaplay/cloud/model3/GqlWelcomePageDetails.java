/*
 * Wraps the single message string of a welcome page so it can be decoded from JSON and passed
 * between components in a Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 歡迎頁詳細資訊
 */
public class GqlWelcomePageDetails implements Parcelable {
    @SerializedName("message")
    public String message;

    /**
     * Reads the one string that writeToParcel writes, so a null message round-trips as null.
     */
    public GqlWelcomePageDetails(Parcel in) {
        message = in.readString();
    }

    public static final Creator<GqlWelcomePageDetails> CREATOR = new Creator<GqlWelcomePageDetails>() {
        @Override
        public GqlWelcomePageDetails createFromParcel(Parcel in) {
            return new GqlWelcomePageDetails(in);
        }

        @Override
        public GqlWelcomePageDetails[] newArray(int size) {
            return new GqlWelcomePageDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }
}
