/*
 * Pairs a display title with a playback speed rate, bound to JSON keys through @SerializedName.
 * Both are copied through a Parcel, title first and then rate.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlPlaySpeedRate implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("rate")
    public float rate;

    public GqlPlaySpeedRate(Parcel in) {
        // The title must be read before the rate because writeToParcel writes them in that order.
        this.title = in.readString();
        this.rate = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeFloat(this.rate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlPlaySpeedRate> CREATOR = new Parcelable.Creator<GqlPlaySpeedRate>() {
        @Override
        public GqlPlaySpeedRate createFromParcel(Parcel source) {
            return new GqlPlaySpeedRate(source);
        }

        @Override
        public GqlPlaySpeedRate[] newArray(int size) {
            return new GqlPlaySpeedRate[size];
        }
    };
}
