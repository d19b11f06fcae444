/*
 * Carries one video's label, which Gson fills from the "labelType" and "videoId" JSON keys, and
 * copies it through an Android Parcel. The constructor reads the two strings in the same order
 * that writeToParcel writes them, and CREATOR hands that constructor to the Parcel framework.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoLabel implements Parcelable {

    /**
     * String values that labelType may be compared against; nothing in this class checks or
     * enforces them.
     */
    public interface Type {
        String LabelTypeBuffer = "Buffet";
        String LabelTypeOnTheHouse = "OnTheHouse";
        String LabelTypeRedeemable = "TicketRedeemable";
        String LabelTypeTVODandSTVOD = "TVODandSTVOD";
    }


    @SerializedName("labelType")
    public String labelType;

    @SerializedName("videoId")
    public String videoId;

    public VideoLabel(Parcel in) {
        labelType = in.readString();
        videoId = in.readString();
    }

    public static final Creator<VideoLabel> CREATOR = new Creator<VideoLabel>() {
        @Override
        public VideoLabel createFromParcel(Parcel in) {
            return new VideoLabel(in);
        }

        @Override
        public VideoLabel[] newArray(int size) {
            return new VideoLabel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelType);
        dest.writeString(videoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns only labelType, so printing a label or a list of labels shows just the label
        // types, and a null labelType gives null.
        return labelType;
    }
}
