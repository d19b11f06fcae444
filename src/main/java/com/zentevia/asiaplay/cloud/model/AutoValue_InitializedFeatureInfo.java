/*
 * Holds five optional strings (title, message, action, link and content) and moves them through
 * Android Parcels. writeToParcel emits a marker int for each field in constructor order, followed
 * by the string only when the field is non-null. CREATOR rebuilds an instance by reading those
 * tokens back in that same order and passing them to the constructor by position. The parcel never
 * records a field's name, so the writer's sequence, the reader's argument list and the
 * constructor's parameter list must always change together.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable form of InitializedFeatureInfo; the parcel is a flat sequence whose order must match the
 * constructor's argument order exactly.
 */
final class AutoValue_InitializedFeatureInfo extends $AutoValue_InitializedFeatureInfo {

    public AutoValue_InitializedFeatureInfo(
            final String title,
            final String message,
            final String action,
            final String link,
            final String content) {
        super(
                title,
                message,
                action,
                link,
                content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans go as int 1 or 0. Each nullable value is preceded by a marker int: 1 means
        // null and nothing follows, 0 means the value follows.
        if (title() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(title());
        }
        if (message() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(message());
        }
        if (action() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(action());
        }
        if (link() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(link());
        }
        if (content() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeString(content());
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<AutoValue_InitializedFeatureInfo> CREATOR
            = new Parcelable.Creator<AutoValue_InitializedFeatureInfo>() {
        @Override
        public AutoValue_InitializedFeatureInfo createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the five marker-then-string reads land on
            // title, message, action, link and content in turn. If only link was null, the parcel
            // holds 0,s,0,s,0,s,1,0,s. The fourth argument reads the marker 1 and consumes no
            // string, which leaves the last 0,s for content.
            return new AutoValue_InitializedFeatureInfo(
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null);
        }

        @Override
        public AutoValue_InitializedFeatureInfo[] newArray(int size) {
            // The returned array holds only nulls until the caller fills it.
            return new AutoValue_InitializedFeatureInfo[size];
        }
    };
}
