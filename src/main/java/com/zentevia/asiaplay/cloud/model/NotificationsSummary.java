/*
 * Notification summary holding total and unread counts plus the Notification records themselves.
 * Parcelling writes the two counts and then the typed list, and the Parcel constructor reads them
 * back in that same order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsSummary implements Parcelable {

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("unreadCount")
    public int unreadCount;

    @SerializedName("records")
    public List<Notification> records;

    public NotificationsSummary(Parcel in) {
        totalCount = in.readInt();
        unreadCount = in.readInt();
        // Rebuilds each record through Notification.CREATOR. A null list written by writeTypedList
        // comes back as null rather than empty.
        records = in.createTypedArrayList(Notification.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeInt(unreadCount);
        // writeTypedList writes each record's fields without its class name, which is why the
        // reader has to supply Notification.CREATOR.
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationsSummary> CREATOR = new Creator<NotificationsSummary>() {
        @Override
        public NotificationsSummary createFromParcel(Parcel in) {
            return new NotificationsSummary(in);
        }

        @Override
        public NotificationsSummary[] newArray(int size) {
            return new NotificationsSummary[size];
        }
    };
}
