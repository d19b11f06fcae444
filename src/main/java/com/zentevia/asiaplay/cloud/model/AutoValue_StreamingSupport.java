/*
 * Makes the streaming support value Parcelable by writing two booleans as ints and then two nested
 * Parcelable objects, the feature info and the cannot-play message, in that order.
 * createFromParcel reads the same four values in the same sequence, treating only 1 as true and
 * resolving each nested object's stored class name through the class loader of StreamingSupport.
 * Either nested object may be null and comes back as null.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_StreamingSupport extends $AutoValue_StreamingSupport {

    public AutoValue_StreamingSupport(
            final boolean canPlay,
            final boolean multipleAudioSupported,
            final InitializedFeatureInfo featureInfo,
            final CanNotPlayMessage canNotPlayMessage) {
        super(
                canPlay,
                multipleAudioSupported,
                featureInfo,
                canNotPlayMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // canPlay is written before multipleAudioSupported, and the reader's first two arguments
        // rely on exactly this order.
        parcel.writeInt(canPlay() ? 1 : 0);
        parcel.writeInt(multipleAudioSupported() ? 1 : 0);
        parcel.writeParcelable(featureInfo(), flags);
        // The message is written last, so it is read last, after the feature info.
        parcel.writeParcelable(canNotPlayMessage(), flags);
    }

    public static final Parcelable.Creator<AutoValue_StreamingSupport> CREATOR
            = new Parcelable.Creator<AutoValue_StreamingSupport>() {
        @Override
        public AutoValue_StreamingSupport createFromParcel(Parcel in) {
            // Swapping the two readParcelable calls would make a cast fail, since each expects the
            // class written in its position.
            return new AutoValue_StreamingSupport(
                    in.readInt() == 1,
                    in.readInt() == 1,
                    (InitializedFeatureInfo) in.readParcelable(StreamingSupport.class.getClassLoader()),
                    (CanNotPlayMessage) in.readParcelable(StreamingSupport.class.getClassLoader())
            );
        }

        @Override
        public AutoValue_StreamingSupport[] newArray(int size) {
            return new AutoValue_StreamingSupport[size];
        }
    };

}
