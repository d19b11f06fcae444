/*
 * Carries a configuration block: a type string, enable and display flags, three integer limits and
 * a blacklist of strings. Gson fills it from JSON and the Parcelable round trip keeps the same
 * seven fields in the same order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GqlDiscoverSomethingNewConfiguration implements Parcelable {

    public GqlDiscoverSomethingNewConfiguration(Parcel in) {
        type = in.readString();
        // Both flags are stored as single bytes, 1 for true and 0 for false, and read back with a
        // nonzero test.
        enable = in.readByte() != 0;
        display = in.readByte() != 0;
        // These limits are primitive ints: a missing JSON key leaves 0, and the parcel cannot tell
        // a missing limit from a real 0.
        genreEnabledLimit = in.readInt();
        transferLimit = in.readInt();
        videoLimit = in.readInt();
        // createStringArrayList returns an ArrayList, matching the declared type of blackList; a
        // null list stays null.
        blackList = in.createStringArrayList();
    }

    public static final Creator<GqlDiscoverSomethingNewConfiguration> CREATOR = new Creator<GqlDiscoverSomethingNewConfiguration>() {
        @Override
        public GqlDiscoverSomethingNewConfiguration createFromParcel(Parcel in) {
            return new GqlDiscoverSomethingNewConfiguration(in);
        }

        @Override
        public GqlDiscoverSomethingNewConfiguration[] newArray(int size) {
            return new GqlDiscoverSomethingNewConfiguration[size];
        }
    };

    @SerializedName("type")
    public String type;

    @SerializedName("enable")
    public boolean enable;

    @SerializedName("display")
    public boolean display;

    @SerializedName("genreEnabledLimit")
    public int genreEnabledLimit;

    @SerializedName("transferLimit")
    public int transferLimit;

    @SerializedName("videoLimit")
    public int videoLimit;

    @SerializedName("blackList")
    public ArrayList<String> blackList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (display ? 1 : 0));
        dest.writeInt(genreEnabledLimit);
        dest.writeInt(transferLimit);
        dest.writeInt(videoLimit);
        dest.writeStringList(blackList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
