/*
 * Holds a country ISO code, a country name and a public IP string, and moves them through a
 * Parcel. The fields are written and read in the same fixed order: isoCode, countryName, publicIp.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoInfo implements Parcelable {
    public String isoCode;
    public String countryName;
    public String publicIp;

    public GeoInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping two lines would silently swap the
     * values.
     */
    public GeoInfo(Parcel in) {
        isoCode = in.readString();
        countryName = in.readString();
        publicIp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoCode);
        dest.writeString(countryName);
        dest.writeString(publicIp);
    }

    public static final Creator<GeoInfo> CREATOR = new Creator<GeoInfo>() {
        @Override
        public GeoInfo createFromParcel(Parcel in) {
            return new GeoInfo(in);
        }

        @Override
        public GeoInfo[] newArray(int size) {
            return new GeoInfo[size];
        }
    };
}
