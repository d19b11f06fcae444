/*
 * Holds one event name read from JSON through Gson's @SerializedName mapping, and carries it
 * across an Android Parcel. The Parcel constructor and writeToParcel move that single string, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlFirebaseEvents implements Parcelable {

    @SerializedName("eventName")
    public String eventName;

    /**
     * Reads the one string that writeToParcel wrote, so a null eventName comes back as null.
     */
    public GqlFirebaseEvents(Parcel in) {
        eventName = in.readString();
    }

    public static final Creator<GqlFirebaseEvents> CREATOR = new Creator<GqlFirebaseEvents>() {
        @Override
        public GqlFirebaseEvents createFromParcel(Parcel in) {
            return new GqlFirebaseEvents(in);
        }

        @Override
        public GqlFirebaseEvents[] newArray(int size) {
            return new GqlFirebaseEvents[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
    }

}
