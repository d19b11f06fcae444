/*
 * Records a playback position for one video with an update timestamp string, built from values or
 * from a Parcel. writeToParcel and the Parcel constructor share the order string, int, string.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContinueWatch implements Parcelable {
    public String videoId;
    public int timeElapsed;

    public String updatedDate;

    public ContinueWatch(String vid, int tE, String updatedDate) {
        videoId = vid;
        timeElapsed = tE;
        this.updatedDate = updatedDate;
    }

    public ContinueWatch() {
    }

    public static final Creator<ContinueWatch> CREATOR = new Creator<ContinueWatch>() {
        public ContinueWatch createFromParcel(Parcel source) {
            return new ContinueWatch(source);
        }

        public ContinueWatch[] newArray(int size) {
            return new ContinueWatch[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        // Mixed types make the order critical: reading the int before the first string would
        // misread the whole record.
        dest.writeInt(timeElapsed);
        dest.writeString(updatedDate);
    }

    public ContinueWatch(Parcel in) {
        videoId = in.readString();
        timeElapsed = in.readInt();
        updatedDate = in.readString();
    }
}
