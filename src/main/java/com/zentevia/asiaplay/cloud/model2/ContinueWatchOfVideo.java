/*
 * Carries one video's resume position and passes it between components as a Parcelable. Gson fills
 * it from the duration, programType, timeElapsed and videoId keys, and both parcel methods use the
 * same order: string, int, int, string.
 */
package com.zentevia.asiaplay.cloud.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContinueWatchOfVideo implements Parcelable {
    public static final Parcelable.Creator<ContinueWatchOfVideo> CREATOR = new Parcelable.Creator<ContinueWatchOfVideo>() {
        @Override // android.os.Parcelable.Creator
        public ContinueWatchOfVideo createFromParcel(Parcel parcel) {
            return new ContinueWatchOfVideo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ContinueWatchOfVideo[] newArray(int i) {
            return new ContinueWatchOfVideo[i];
        }
    };
    /**
     * Gson matches the JSON key "duration" through this annotation, not through the Java field
     * name.
     */
    @SerializedName("duration")
    public int durationMinutes;
    @SerializedName("programType")
    public String programType;
    @SerializedName("timeElapsed")
    public int timeElapsed;
    @SerializedName("videoId")
    public String videoId;

    /**
     * Both ints sit between the two strings. Swapping durationMinutes and timeElapsed in only one
     * of the two methods would exchange their values without any error.
     */
    public ContinueWatchOfVideo(Parcel parcel) {
        this.programType = parcel.readString();
        this.durationMinutes = parcel.readInt();
        this.timeElapsed = parcel.readInt();
        this.videoId = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.programType);
        parcel.writeInt(this.durationMinutes);
        parcel.writeInt(this.timeElapsed);
        parcel.writeString(this.videoId);
    }
}
