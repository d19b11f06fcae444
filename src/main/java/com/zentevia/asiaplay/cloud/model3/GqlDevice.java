/*
 * Describes one device record: app version, model, name, OS type and version, a unique id, a
 * server id and creation and update dates kept as strings. Gson fills every field from JSON; for
 * parcelling, all nine strings are written and read in one fixed order, so reordering either side
 * would swap values silently rather than fail.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class GqlDevice implements Parcelable {
    // Each readString may return null, since writeString keeps null fields as null.
    public GqlDevice(Parcel in) {
        appVersion = in.readString();
        createdDate = in.readString();
        id = in.readString();
        model = in.readString();
        name = in.readString();
        osType = in.readString();
        osVersion = in.readString();
        uniqueId = in.readString();
        updatedDate = in.readString();
    }

    // GqlDevices rebuilds its records list through this CREATOR.
    public static final Creator<GqlDevice> CREATOR = new Creator<GqlDevice>() {
        @Override
        public GqlDevice createFromParcel(Parcel in) {
            return new GqlDevice(in);
        }

        @Override
        public GqlDevice[] newArray(int size) {
            return new GqlDevice[size];
        }
    };

    @SerializedName("appVersion")
    public String appVersion;

    @SerializedName("createdDate")
    public String createdDate;

    @SerializedName("id")
    public String id;

    @SerializedName("model")
    public String model;

    @SerializedName("name")
    public String name;

    @SerializedName("osType")
    public String osType;

    @SerializedName("osVersion")
    public String osVersion;

    @SerializedName("uniqueId")
    public String uniqueId;

    @SerializedName("updatedDate")
    public String updatedDate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these nine writes defines the parcel layout that the constructor reads
        // back.
        dest.writeString(appVersion);
        dest.writeString(createdDate);
        dest.writeString(id);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeString(osType);
        dest.writeString(osVersion);
        dest.writeString(uniqueId);
        dest.writeString(updatedDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
