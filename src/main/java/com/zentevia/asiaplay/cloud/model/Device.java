/*
 * Describes one device with seven strings: ids, name, model, registration id and timestamps, and
 * moves it through a Parcel. writeToParcel and the Parcel constructor must list them in the same
 * order; since all seven are strings, a mismatch raises no error and only puts values in the wrong
 * fields.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    public String deviceId;
    public String deviceName;
    public String deviceModel;
    public String registrationId;
    public String createdDate;
    public String updatedDate;
    public String uniqueId;


    /**
     * No-arg constructor lets callers or Gson build an instance and fill its fields afterwards.
     */
    public Device() {
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceModel);
        dest.writeString(registrationId);
        dest.writeString(createdDate);
        dest.writeString(updatedDate);
        dest.writeString(uniqueId);
    }

    public Device(Parcel in) {

        deviceId = in.readString();
        deviceName = in.readString();
        deviceModel = in.readString();
        registrationId = in.readString();
        createdDate = in.readString();
        updatedDate = in.readString();
        uniqueId = in.readString();

    }
}
