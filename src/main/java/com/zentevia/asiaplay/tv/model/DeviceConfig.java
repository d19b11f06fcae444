/*
 * Holds device configuration as plain strings and string arrays that can travel either through a
 * Parcel or through Java serialization. Built with the no-arg constructor, the fields start as
 * empty strings and empty arrays, but the Parcel constructor replaces every one with whatever was
 * written, including null.
 */
package com.zentevia.asiaplay.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeviceConfig implements Parcelable, Serializable {
    public String api_header = "";
    public String partner = "";
    public String group = "";
    public String[] geo = new String[0];
    public String manufacturer = "";
    public String[] models = new String[0];

    public DeviceConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here must match the read order in the Parcel constructor field for field;
     * swapping geo and models, for instance, would silently exchange their contents since both are
     * string arrays.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.api_header);
        parcel.writeString(this.partner);
        parcel.writeString(this.group);
        parcel.writeStringArray(this.geo);
        parcel.writeString(this.manufacturer);
        parcel.writeStringArray(this.models);
    }

    public DeviceConfig(Parcel in) {
        this.api_header = in.readString();
        this.partner = in.readString();
        this.group = in.readString();
        this.geo = in.createStringArray();
        this.manufacturer = in.readString();
        this.models = in.createStringArray();
    }

    public static final Creator<DeviceConfig> CREATOR = new Creator<DeviceConfig>() {
        @Override
        public DeviceConfig createFromParcel(Parcel parcel) {
            return new DeviceConfig(parcel);
        }

        @Override
        public DeviceConfig[] newArray(int size) {
            return new DeviceConfig[size];
        }
    };
}
