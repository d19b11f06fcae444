/*
 * Maps one curation ad entry from JSON through Gson's SerializedName keys and lets it move between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so the two must always change together; inserting a field in one and
 * not the other shifts every later read.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class GqlCurationAd implements Parcelable {

    // Rebuilds an ad from a parcel; poster is read with the Poster class loader so the nested
    // Parcelable can be instantiated, and comes back null if it was null when written.
    public GqlCurationAd(Parcel in) {
        contentType = in.readString();
        title = in.readString();
        poster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        dataType = in.readString();
        link = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers must still check arguments for null.
        arguments = in.createTypedArrayList(GqlNameValuePair.CREATOR);
    }

    public static final Creator<GqlCurationAd> CREATOR = new Creator<GqlCurationAd>() {
        @Override
        public GqlCurationAd createFromParcel(Parcel in) {
            return new GqlCurationAd(in);
        }

        @Override
        public GqlCurationAd[] newArray(int size) {
            return new GqlCurationAd[size];
        }
    };

    @SerializedName("contentType")
    public String contentType;

    @SerializedName("title")
    public String title;

    @SerializedName("poster")
    public GqlPosters.Poster poster;

    @SerializedName("dataType")
    public String dataType;

    @SerializedName("link")
    public String link;

    @SerializedName("arguments")
    public List<GqlNameValuePair> arguments;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentType);
        dest.writeString(title);
        dest.writeParcelable(poster, flags);
        dest.writeString(dataType);
        dest.writeString(link);
        dest.writeTypedList(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
