/*
 * Moves a nullable timeout in seconds through a Parcel as a presence flag, followed by the int
 * value only when one is present.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_NotificationPopup extends $AutoValue_NotificationPopup {

    public static final Parcelable.Creator<AutoValue_NotificationPopup> CREATOR = new Parcelable.Creator<AutoValue_NotificationPopup>() {
        @Override
        public AutoValue_NotificationPopup createFromParcel(Parcel in) {
            // Flag 0 means an int follows, which is boxed into the Integer parameter. Any other
            // flag gives null and nothing more is read.
            return new AutoValue_NotificationPopup(
                    in.readInt() == 0 ? in.readInt() : null);
        }

        @Override
        public AutoValue_NotificationPopup[] newArray(int size) {
            return new AutoValue_NotificationPopup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a timeout of 30 the parcel gets 0 then 30; for null it gets only 1.
        if (timeoutDurationInSecond() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(timeoutDurationInSecond());
        }
    }

    public AutoValue_NotificationPopup(
            Integer timeoutDurationInSecond) {
        super(timeoutDurationInSecond);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
