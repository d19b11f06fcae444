/*
 * Parcelable message record with a read or unread status. Only labels has a @SerializedName, so
 * any Gson parsing binds the other fields by their field names. The Parcel constructor and
 * writeToParcel move all six fields in one order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification implements Parcelable {

    /**
     * Values that status is compared against. status itself is a plain String and is not checked.
     */
    public interface Status {
        String STATUS_UNREAD = "unread";
        String STATUS_READ = "read";
    }

    public String messageId;

    public String messageContent;

    public String messageType;

    public String status;

    public String createdDate;

    @SerializedName("labels")
    public List<String> labels;

    public Notification(Parcel in) {
        messageId = in.readString();
        messageContent = in.readString();
        messageType = in.readString();
        status = in.readString();
        createdDate = in.readString();
        // createStringArrayList pairs with writeStringList, so a null list written there is read
        // back as null, not as an empty list.
        labels = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageContent);
        dest.writeString(messageType);
        dest.writeString(status);
        dest.writeString(createdDate);
        dest.writeStringList(labels);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
