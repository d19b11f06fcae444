/*
 * Adds notification-specific fields to a GqlNotifications.Notification and carries them across a
 * Parcel after the parent's own fields. The constructor and writeToParcel must both let the
 * superclass go first and then handle the six extra fields in one fixed order, because a Parcel is
 * read back strictly in the sequence it was written.
 */
package com.zentevia.asiaplay.tv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.model3.GqlNotifications;

public class CPNotification extends GqlNotifications.Notification {

    public String videoId;
    public String url;
    public String canClick;
    public String titleLocKey;
    public String locKey;
    public String[] locArgs;

    public CPNotification(Parcel in) {
        super(in);
        videoId = in.readString();
        url = in.readString();
        titleLocKey = in.readString();
        locKey = in.readString();
        // createStringArray returns null when a null array was written, so locArgs can come back
        // null after a round trip.
        locArgs = in.createStringArray();
        canClick = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.videoId);
        out.writeString(this.url);
        out.writeString(this.titleLocKey);
        out.writeString(this.locKey);
        out.writeStringArray(this.locArgs);
        out.writeString(this.canClick);
    }

    public static final Parcelable.Creator<CPNotification> CREATOR = new Parcelable.Creator<CPNotification>() {
        @Override
        public CPNotification createFromParcel(Parcel parcel) {
            return new CPNotification(parcel);
        }

        @Override
        public CPNotification[] newArray(int i) {
            return new CPNotification[i];
        }
    };
}
