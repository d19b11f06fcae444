/*
 * Parcelable movie recommendation attached to an article: id, name and poster URL, stored as three
 * strings in a fixed order.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleRecommendedMovies implements Parcelable {
    public String id;
    public String name;
    public String postUrl;

    /**
     * Reads id, name and postUrl in the order writeToParcel writes them; any of them comes back
     * null if it was written null.
     */
    public ArticleRecommendedMovies(Parcel src) {
        id = src.readString();
        name = src.readString();
        postUrl = src.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(postUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Used by ArticleRelated to rebuild its recommended-movie list.
     */
    public static final Parcelable.Creator<ArticleRecommendedMovies> CREATOR = new Parcelable.Creator<ArticleRecommendedMovies>() {
        @Override
        public ArticleRecommendedMovies createFromParcel(Parcel source) {
            return new ArticleRecommendedMovies(source);
        }

        @Override
        public ArticleRecommendedMovies[] newArray(int size) {
            return new ArticleRecommendedMovies[size];
        }
    };
}
