/*
 * Holds one genre entry of a curation, pairing an id and path with a title object, a posters set
 * and name/value arguments, all filled by Gson from the matching JSON keys and carried as a
 * Parcelable. The constructor and writeToParcel walk the five fields in the same order, which is
 * the only contract between them since a parcel stores no field names.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class GqlCurationGenre implements Parcelable {
    public GqlCurationGenre(Parcel in) {
        id = in.readString();
        // title and posters are nested Parcelables, so each is read with its own class loader;
        // either may come back null if it was null when written.
        title = in.readParcelable(GqlResourceTitle.class.getClassLoader());
        posters = in.readParcelable(GqlPosters.class.getClassLoader());
        path = in.readString();
        arguments = in.createTypedArrayList(GqlNameValuePair.CREATOR);
    }

    @SuppressWarnings("unused")
    public static final Creator<GqlCurationGenre> CREATOR = new Creator<GqlCurationGenre>() {
        @Override
        public GqlCurationGenre createFromParcel(Parcel in) {
            return new GqlCurationGenre(in);
        }

        @Override
        public GqlCurationGenre[] newArray(int size) {
            return new GqlCurationGenre[size];
        }
    };

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public GqlResourceTitle title;

    @SerializedName("posters")
    public GqlPosters posters;

    @SerializedName("path")
    public String path;

    @SerializedName("arguments")
    public List<GqlNameValuePair> arguments;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(title, flags);
        dest.writeParcelable(posters, flags);
        dest.writeString(path);
        dest.writeTypedList(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
