/*
 * Wraps the genre list found under the JSON key main so it can be embedded as a single Parcelable
 * field in packages and tabs.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlCurationGenres implements Parcelable {
    public GqlCurationGenres(Parcel in) {
        // Reads the list written by writeTypedList, rebuilding each element with
        // GqlCurationGenre.CREATOR; a null list stays null.
        main = in.createTypedArrayList(GqlCurationGenre.CREATOR);
    }

    public static final Creator<GqlCurationGenres> CREATOR = new Creator<GqlCurationGenres>() {
        @Override
        public GqlCurationGenres createFromParcel(Parcel in) {
            return new GqlCurationGenres(in);
        }

        @Override
        public GqlCurationGenres[] newArray(int size) {
            return new GqlCurationGenres[size];
        }
    };

    @SerializedName("main")
    public List<GqlCurationGenre> main;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(main);
    }
}
