/*
 * Parcelable movie tag of an article: a name and an id bound to JSON keys of the same names.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleMovieTag implements Parcelable{
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;

    /**
     * Reads name before id, the order writeToParcel writes them; swapping either side swaps the
     * two values.
     */
    public ArticleMovieTag(Parcel src) {
        name = src.readString();
        id = src.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Creator Android uses to rebuild tags from a Parcel, one at a time or as typed arrays.
     */
    public static final Parcelable.Creator<ArticleMovieTag> CREATOR = new Parcelable.Creator<ArticleMovieTag>() {
        @Override
        public ArticleMovieTag createFromParcel(Parcel source) {
            return new ArticleMovieTag(source);
        }

        @Override
        public ArticleMovieTag[] newArray(int size) {
            return new ArticleMovieTag[size];
        }
    };
}
