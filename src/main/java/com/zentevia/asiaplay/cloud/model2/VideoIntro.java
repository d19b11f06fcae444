/*
 * Start and end times of a segment of a video, with introType naming the segment kind, filled by
 * Gson and parcelled in the order type, start, end.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoIntro implements Parcelable {
    @Expose
    @SerializedName("startTime")
    public int startTime;
    @Expose
    @SerializedName("introType")
    public String introType;
    @Expose
    @SerializedName("endTime")
    public int endTime;


    /**
     * The type string comes first in the Parcel even though startTime is declared first; changing
     * this order without changing writeToParcel would read the ints as a string.
     */
    public VideoIntro(Parcel in) {
        introType = in.readString();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(introType);
        // endTime is not checked against startTime; both are written as received.
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoIntro> CREATOR = new Creator<VideoIntro>() {
        @Override
        public VideoIntro createFromParcel(Parcel in) {
            return new VideoIntro(in);
        }

        @Override
        public VideoIntro[] newArray(int size) {
            return new VideoIntro[size];
        }
    };
}
