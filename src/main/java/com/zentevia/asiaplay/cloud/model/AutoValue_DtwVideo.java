/*
 * Gives a DtwVideo value a Parcel form so it can be passed between Android components.
 * writeToParcel writes nine fields in a fixed order, and CREATOR reads them back in that same
 * order into a new instance through the superclass constructor. Only orderId has a presence flag,
 * so only it may be null. The purchased order is nested as its own Parcelable.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_DtwVideo extends $AutoValue_DtwVideo {
    public static final Parcelable.Creator<AutoValue_DtwVideo> CREATOR = new Parcelable.Creator<AutoValue_DtwVideo>() {
        @Override
        public AutoValue_DtwVideo createFromParcel(Parcel in) {
            // Reads must follow the exact write order. The third read is the orderId flag, so a
            // null order consumes one int and no string.
            return new AutoValue_DtwVideo(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readParcelable(DtwVideo.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_DtwVideo[] newArray(int size) {
            return new AutoValue_DtwVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getCreatedDate());
        dest.writeString(getDtwId());
        // Flag 1 marks null and 0 marks a value that follows. For orderId "A1" the parcel gets 0
        // then "A1"; for null it gets only 1.
        if (getOrderId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getOrderId());
        }
        dest.writeString(getVideoId());
        dest.writeString(getUpdatedDate());
        dest.writeString(getDownloadStatus());
        dest.writeString(getUserId());
        dest.writeString(getDeviceId());
        dest.writeParcelable(getPurchasedOrder(), flags);
    }

    public AutoValue_DtwVideo(
            final String createdDate,
            final String dtwId,
            final String orderId,
            final String videoId,
            final String updatedDate,
            final String downloadStatus,
            final String userId,
            final String deviceId,
            final PurchasedOrder purchasedOrder) {
        super(createdDate,
                dtwId,
                orderId,
                videoId,
                updatedDate,
                downloadStatus,
                userId,
                deviceId,
                purchasedOrder);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
