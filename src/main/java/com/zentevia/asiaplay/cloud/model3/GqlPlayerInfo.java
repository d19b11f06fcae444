/*
 * Holds playback details for a video: the audio and quality lists, a downloadable flag, the
 * duration, and the video code and ID. Each field is bound to a JSON key through @SerializedName.
 * The info is copied through a Parcel, with the lists written by writeStringList and rebuilt by
 * createStringArrayList. The constructor reads the fields in the same order writeToParcel writes
 * them.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlPlayerInfo implements Parcelable {
    @SerializedName("audios")
    public List<String> audios;
    @SerializedName("downloadable")
    public boolean downloadable;
    @SerializedName("duration")
    public String duration;
    @SerializedName("videoCode")
    public String videoCode;
    @SerializedName("videoId")
    public String videoId;
    @SerializedName("videoQualities")
    public List<String> videoQualities;

    public GqlPlayerInfo(Parcel in) {
        // createStringArrayList returns null if writeStringList was given null, and otherwise a
        // new ArrayList of the strings.
        this.audios = in.createStringArrayList();
        // A nonzero byte reads as true, matching the 1 written for a downloadable video.
        this.downloadable = in.readByte() != 0;
        this.duration = in.readString();
        this.videoCode = in.readString();
        this.videoId = in.readString();
        this.videoQualities = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList records the list size and then each string; audios goes first and
        // videoQualities last, as the constructor expects.
        dest.writeStringList(this.audios);
        dest.writeByte((byte) (this.downloadable ? 1 : 0));
        dest.writeString(this.duration);
        dest.writeString(this.videoCode);
        dest.writeString(this.videoId);
        dest.writeStringList(this.videoQualities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlPlayerInfo> CREATOR = new Parcelable.Creator<GqlPlayerInfo>() {
        @Override
        public GqlPlayerInfo createFromParcel(Parcel source) {
            return new GqlPlayerInfo(source);
        }

        @Override
        public GqlPlayerInfo[] newArray(int size) {
            return new GqlPlayerInfo[size];
        }
    };
}
