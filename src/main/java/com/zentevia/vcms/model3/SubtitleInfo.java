/*
 * Describes one subtitle track by language and source string, and parcels the pair. CPMediaInfo
 * writes a list of these with writeTypedList and rebuilds it through CREATOR.
 */
package com.zentevia.vcms.model3;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleInfo implements Parcelable {
    public String language;
    public String src;

    public SubtitleInfo() {
    }

    /**
     * Field order must match writeToParcel: language, then src.
     */
    public SubtitleInfo(Parcel in) {
        this.language = in.readString();
        this.src = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.language);
        dest.writeString(this.src);
    }

    public static final Parcelable.Creator<SubtitleInfo> CREATOR = new Parcelable.Creator<SubtitleInfo>() {
        @Override
        public SubtitleInfo createFromParcel(Parcel source) {
            return new SubtitleInfo(source);
        }

        @Override
        public SubtitleInfo[] newArray(int size) {
            return new SubtitleInfo[size];
        }
    };

    /**
     * Both fields are wrapped in quotes, so a null field prints as null inside quotes.
     */
    @Override
    public String toString() {
        return "SubtitleInfo{" +
                "language='" + language + '\'' +
                ", src='" + src + '\'' +
                '}';
    }
}
