/*
 * Holds one page of videos from a JSON response, along with the offset, limit and totalCount that
 * Gson reads beside the "programs" array, and copies it through a Parcel. The Parcel order is
 * offset, limit, totalCount, then the video list, and the constructor and writeToParcel must keep
 * that order in step.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse implements Parcelable {
    @SerializedName("offset")
    public int offset;

    @SerializedName("limit")
    public int limit;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("programs")
    public List<Video> videos;

    public VideoListResponse(Parcel in) {
        offset = in.readInt();
        limit = in.readInt();
        totalCount = in.readInt();
        // The list is read with Video.CREATOR because writeTypedList stores no class names, and a
        // list that was written as null comes back null.
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    public static final Creator<VideoListResponse> CREATOR = new Creator<VideoListResponse>() {
        @Override
        public VideoListResponse createFromParcel(Parcel in) {
            return new VideoListResponse(in);
        }

        @Override
        public VideoListResponse[] newArray(int size) {
            return new VideoListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeInt(totalCount);
        dest.writeTypedList(videos);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
