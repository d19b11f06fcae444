/*
 * Gson fills both strings from the "name" and "score" keys, and the score stays text, so callers
 * parse it themselves. Parcelling writes name then score; the Parcel constructor must read them in
 * that order, or the two values swap.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One score of a video or program: the source name (see ScoreType) and its value as the server
 * sends it, a number in text form.
 */
public class Score implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("score")
    public String score;

    public Score() {
    }

    public Score(Parcel in) {
        // writeString accepts null, so a missing name or score survives the round trip as null.
        name = in.readString();
        score = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Score> CREATOR = new Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel in) {
            return new Score(in);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
}
