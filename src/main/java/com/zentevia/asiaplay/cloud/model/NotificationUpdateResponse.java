/*
 * Carries the unread notification count from a Gson-parsed reply and passes it between Android
 * components as a Parcelable holding one int.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationUpdateResponse implements Parcelable {
    @SerializedName("unreadCount")
    public int unreadCount;

    /**
     * This is the only declared constructor. Because there is no no-argument constructor, Gson
     * creates instances without running any constructor.
     */
    public NotificationUpdateResponse(Parcel in) {
        unreadCount = in.readInt();
    }

    public static final Creator<NotificationUpdateResponse> CREATOR = new Creator<NotificationUpdateResponse>() {
        @Override
        public NotificationUpdateResponse createFromParcel(Parcel in) {
            return new NotificationUpdateResponse(in);
        }

        @Override
        public NotificationUpdateResponse[] newArray(int size) {
            return new NotificationUpdateResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sole value written, which the Parcel constructor reads back with readInt.
        dest.writeInt(unreadCount);
    }
}
