/*
 * Carries a territory string and a public IP string from JSON, and passes them through a Parcel as
 * two strings in a fixed order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlGeoInfo implements Parcelable {

    @SerializedName("territory")
    public String territory;
    @SerializedName("publicIp")
    public String publicIp;

    /**
     * Reads territory before publicIp, matching writeToParcel. Swapping the order on one side
     * would put each value into the other field without raising any error.
     */
    public GqlGeoInfo(Parcel in) {
        territory = in.readString();
        publicIp = in.readString();
    }

    public static final Creator<GqlGeoInfo> CREATOR = new Creator<GqlGeoInfo>() {
        @Override
        public GqlGeoInfo createFromParcel(Parcel in) {
            return new GqlGeoInfo(in);
        }

        @Override
        public GqlGeoInfo[] newArray(int size) {
            return new GqlGeoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(territory);
        dest.writeString(publicIp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
