/*
 * Describes one subtitle track by path and language, parcelled alone or inside the subtitle list
 * and array of the video models.
 */
package com.zentevia.vcms.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSubtitle implements Parcelable {

    public String path;
    public String language;

    public MediaSubtitle() {
    }

    public static final Creator<MediaSubtitle> CREATOR = new Creator<MediaSubtitle>() {
        @Override
        public MediaSubtitle createFromParcel(Parcel source) {
            return new MediaSubtitle(source);
        }

        @Override
        public MediaSubtitle[] newArray(int size) {
            return new MediaSubtitle[size];
        }
    };

    /**
     * Writes path then language; the Parcel constructor reads the same order and is reached
     * through CREATOR when typed lists or arrays of subtitles are read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MediaSubtitle(Parcel in) {
        this.path = in.readString();
        this.language = in.readString();
    }

    @Override
    public String toString() {
        return "MediaSubtitle{" +
                "path='" + path + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
