/*
 * Carries one suggested video's id and title across a Parcel; the constructor reads the two
 * strings in the order writeToParcel writes them, id then title, so reordering either side swaps
 * the values.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SuggestionVideo implements Parcelable {
    public String videoId;
    public String videoTitle;

    /**
     * Leaves both fields null for callers that fill them directly.
     */
    public SuggestionVideo() {}

    public SuggestionVideo(Parcel in) {
        videoId = in.readString();
        videoTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(videoId);
        parcel.writeString(videoTitle);
    }

    public static final Creator<SuggestionVideo> CREATOR = new Creator<SuggestionVideo>() {
        @Override
        public SuggestionVideo createFromParcel(Parcel in) {
            return new SuggestionVideo(in);
        }

        @Override
        public SuggestionVideo[] newArray(int size) {
            return new SuggestionVideo[size];
        }
    };
}
