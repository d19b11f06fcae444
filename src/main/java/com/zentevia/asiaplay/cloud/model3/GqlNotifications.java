/*
 * Holds a notification list result: an optional total count and a list of Notification records.
 * Each record carries body, id, status, title, labels and creation date strings. Both the outer
 * class and the nested Notification class parcel their fields in declaration order, and the outer
 * list is rebuilt through Notification.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlNotifications implements Parcelable {
    @SerializedName("totalCount")
    public Integer totalCount;
    @SerializedName("records")
    public List<Notification> records;

    public GqlNotifications(Parcel in) {

        // A leading byte marks whether a count follows: 0 means null and no int is read, and any
        // other value means an int follows. For example, a totalCount of 5 is written as byte 1
        // then int 5, while null is written as byte 0 alone.
        if (in.readByte() == 0) {
            totalCount = null;
        } else {
            totalCount = in.readInt();
        }
        records = in.createTypedArrayList(Notification.CREATOR);
    }

    public static final Creator<GqlNotifications> CREATOR = new Creator<GqlNotifications>() {
        @Override
        public GqlNotifications createFromParcel(Parcel in) {
            return new GqlNotifications(in);
        }

        @Override
        public GqlNotifications[] newArray(int size) {
            return new GqlNotifications[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (totalCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalCount);
        }
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Notification implements Parcelable {
        /*
         * message in body
         */
        @SerializedName("body")
        public String body;
        @SerializedName("id")
        public String id;
        /**
         * status and createdDate stay as raw strings, and no enum or date parsing happens here.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("title")
        public String title;
        @SerializedName("labels")
        public List<String> labels;
        @SerializedName("createdDate")
        public String createdDate;

        public Notification(Parcel in) {
            body = in.readString();
            id = in.readString();
            status = in.readString();
            title = in.readString();
            // labels pairs createStringArrayList with writeStringList, so a null list returns as
            // null.
            labels = in.createStringArrayList();
            createdDate = in.readString();
        }

        public static final Creator<Notification> CREATOR = new Creator<Notification>() {
            @Override
            public Notification createFromParcel(Parcel in) {
                return new Notification(in);
            }

            @Override
            public Notification[] newArray(int size) {
                return new Notification[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(body);
            dest.writeString(id);
            dest.writeString(status);
            dest.writeString(title);
            dest.writeStringList(labels);
            dest.writeString(createdDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

}
