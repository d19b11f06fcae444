/*
 * Holds a popup timeout from JSON and passes it through a Parcel as the only value.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlNotificationPopup implements Parcelable {
    /**
     * timeout is kept as a String, so any conversion to a number or a duration has to happen where
     * the value is used.
     */
    @SerializedName("timeout")
    public String timeout;

    public GqlNotificationPopup(Parcel in) {
        timeout = in.readString();
    }

    public static final Creator<GqlNotificationPopup> CREATOR = new Creator<GqlNotificationPopup>() {
        @Override
        public GqlNotificationPopup createFromParcel(Parcel in) {
            return new GqlNotificationPopup(in);
        }

        @Override
        public GqlNotificationPopup[] newArray(int size) {
            return new GqlNotificationPopup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timeout);
    }

}
