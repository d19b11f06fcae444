/*
 * Describes a trailer by id, type, title, video URL and a GqlPosters set. It is mapped from JSON
 * and parcelled as four strings followed by the posters as a nested Parcelable.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlTrailer implements Parcelable {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "videoUrl")
    public String videoUrl;

    @SerializedName(value = "posters")
    public GqlPosters posters;

    /**
     * The four strings must be read in the order writeToParcel wrote them, before the posters.
     * readParcelable uses the GqlPosters class loader to find its CREATOR, and a null posters
     * value round-trips as null.
     */
    public GqlTrailer(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        videoUrl = in.readString();
        posters = in.readParcelable(GqlPosters.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeParcelable(posters, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlTrailer> CREATOR = new Creator<GqlTrailer>() {
        @Override
        public GqlTrailer createFromParcel(Parcel in) {
            return new GqlTrailer(in);
        }

        @Override
        public GqlTrailer[] newArray(int size) {
            return new GqlTrailer[size];
        }
    };
}
