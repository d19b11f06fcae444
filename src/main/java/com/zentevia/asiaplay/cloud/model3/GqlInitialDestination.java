/*
 * Wraps one redirect URL string from JSON so that it can be passed through a Parcel. The
 * no-argument constructor allows an empty instance to be built in code.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlInitialDestination implements Parcelable {
    @SerializedName("redirectUrl")
    public String redirectUrl;

    public GqlInitialDestination() {}

    public GqlInitialDestination(Parcel in) {
        // This is the only value in the Parcel, so a null redirectUrl written by writeToParcel is
        // read back as null.
        redirectUrl = in.readString();
    }

    public static final Creator<GqlInitialDestination> CREATOR = new Creator<GqlInitialDestination>() {
        @Override
        public GqlInitialDestination createFromParcel(Parcel in) {
            return new GqlInitialDestination(in);
        }

        @Override
        public GqlInitialDestination[] newArray(int size) {
            return new GqlInitialDestination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redirectUrl);
    }
}
