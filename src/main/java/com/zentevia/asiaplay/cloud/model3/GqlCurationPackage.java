/*
 * Represents a whole curation package: metadata such as name, type, version, country, languages
 * and date strings, plus its tabs, curations and genres. Gson fills it from JSON and Parcelable
 * moves it between components; the constructor mirrors writeToParcel field for field, so adding a
 * field to one side without the other shifts every later read and corrupts the rest of the object.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlCurationPackage implements Parcelable {
    public GqlCurationPackage(Parcel in) {
        name = in.readString();
        type = in.readString();
        // version is a primitive int, so a JSON document without it leaves 0 rather than null.
        version = in.readInt();
        country = in.readString();
        // Pairs with writeStringList; a null languages list round-trips as null.
        languages = in.createStringArrayList();
        publishedDate = in.readString();
        updatedDate = in.readString();
        tabs = in.createTypedArrayList(GqlCurationTab.CREATOR);
        curations = in.createTypedArrayList(GqlCuration.CREATOR);
        // genres is a single nested Parcelable read last, matching its position at the end of
        // writeToParcel.
        genres = in.readParcelable(GqlCurationGenres.class.getClassLoader());
    }

    public static final Creator<GqlCurationPackage> CREATOR = new Creator<GqlCurationPackage>() {
        @Override
        public GqlCurationPackage createFromParcel(Parcel in) {
            return new GqlCurationPackage(in);
        }

        @Override
        public GqlCurationPackage[] newArray(int size) {
            return new GqlCurationPackage[size];
        }
    };

    @SerializedName("name")
    public String name;

    @SerializedName("type")
    public String type;

    @SerializedName("version")
    public int version;

    @SerializedName("country")
    public String country;

    @SerializedName("languages")
    public List<String> languages;

    @SerializedName("publishedDate")
    public String publishedDate;

    @SerializedName("updatedDate")
    public String updatedDate;

    @SerializedName("tabs")
    public List<GqlCurationTab> tabs;

    @SerializedName("curations")
    public List<GqlCuration> curations;

    @SerializedName("genres")
    public GqlCurationGenres genres;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(version);
        dest.writeString(country);
        dest.writeStringList(languages);
        dest.writeString(publishedDate);
        dest.writeString(updatedDate);
        dest.writeTypedList(tabs);
        dest.writeTypedList(curations);
        dest.writeParcelable(genres, flags);
    }
}
