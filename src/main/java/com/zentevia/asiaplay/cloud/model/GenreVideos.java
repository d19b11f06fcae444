/*
 * Holds one genre's id and name with its list of Video objects for passing through a Parcel. The
 * fields are written and read in the same order, and the videos are rebuilt through Video.CREATOR.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GenreVideos implements Parcelable {
    public String genreId;
    public String genreName;

    public ArrayList<Video> data;

    public GenreVideos() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(genreId);
        dest.writeString(genreName);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read genreId, genreName, then data, mirroring writeToParcel. A list written as null
     * comes back as null from createTypedArrayList.
     */
    public GenreVideos(Parcel in) {
        genreId = in.readString();
        genreName = in.readString();
        data = in.createTypedArrayList(Video.CREATOR);
    }

    public static final Creator<GenreVideos> CREATOR = new Creator<GenreVideos>() {
        @Override
        public GenreVideos createFromParcel(Parcel in) {
            return new GenreVideos(in);
        }

        @Override
        public GenreVideos[] newArray(int size) {
            return new GenreVideos[size];
        }
    };
}
