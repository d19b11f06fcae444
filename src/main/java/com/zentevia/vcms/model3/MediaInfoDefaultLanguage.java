/*
 * Holds a default audio language and a default subtitle language as plain strings, and parcels
 * them with audio first.
 */
package com.zentevia.vcms.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfoDefaultLanguage implements Parcelable {
    public String audio;
    public String subtitle;

    public MediaInfoDefaultLanguage() {
    }

    /**
     * Reads audio and then subtitle, matching writeToParcel. Either may be null, because
     * writeString and readString carry null through unchanged.
     */
    public MediaInfoDefaultLanguage(Parcel in) {
        this.audio = in.readString();
        this.subtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audio);
        dest.writeString(this.subtitle);
    }

    public static final Parcelable.Creator<MediaInfoDefaultLanguage> CREATOR = new Parcelable.Creator<MediaInfoDefaultLanguage>() {
        @Override
        public MediaInfoDefaultLanguage createFromParcel(Parcel source) {
            return new MediaInfoDefaultLanguage(source);
        }

        @Override
        public MediaInfoDefaultLanguage[] newArray(int size) {
            return new MediaInfoDefaultLanguage[size];
        }
    };
}
