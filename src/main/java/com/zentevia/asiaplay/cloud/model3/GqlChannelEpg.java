/*
 * One programme slot in a channel guide: title, synopsis, rating, and a duration, start time and
 * end time kept as plain strings. Gson builds it from JSON, and the Parcel constructor restores it
 * from writeToParcel's output.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlChannelEpg implements Parcelable {
    /**
     * The six reads must match the write order: title object, four strings, then rating object.
     * Nested objects use their own class loaders so their CREATORs resolve, and null ones come
     * back as null.
     */
    public GqlChannelEpg(Parcel in) {
        this.title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        this.synopsis = in.readString();
        this.duration = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.rating = in.readParcelable(GqlRating.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.title, flags);
        dest.writeString(this.synopsis);
        dest.writeString(this.duration);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeParcelable(this.rating, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlChannelEpg> CREATOR = new Parcelable.Creator<GqlChannelEpg>() {
        @Override
        public GqlChannelEpg createFromParcel(Parcel parcel) {
            return new GqlChannelEpg(parcel);
        }

        @Override
        public GqlChannelEpg[] newArray(int size) {
            return new GqlChannelEpg[size];
        }
    };


    @SerializedName("title")
    public GqlResourceTitle title;


    @SerializedName("synopsis")
    public String synopsis;


    @SerializedName("duration")
    public String duration;


    /**
     * Start and end dates are stored exactly as received; this class does no parsing or time-zone
     * handling.
     */
    @SerializedName("startDate")
    public String startDate;


    @SerializedName("endDate")
    public String endDate;


    @SerializedName("rating")
    public GqlRating rating;
}
