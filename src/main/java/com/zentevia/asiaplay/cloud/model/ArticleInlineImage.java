/*
 * Parcelable wrapper for one inline image path of an article, used as the element type of
 * ArticleRelated's image list.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleInlineImage implements Parcelable {

    public String path;

    /**
     * The only constructor takes a Parcel; the single string read here must match what
     * writeToParcel writes.
     */
    public ArticleInlineImage(Parcel src) {
        path = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Parcelable.Creator<ArticleInlineImage> CREATOR = new Parcelable.Creator<ArticleInlineImage>() {
        @Override
        public ArticleInlineImage createFromParcel(Parcel source) {
            return new ArticleInlineImage(source);
        }

        @Override
        public ArticleInlineImage[] newArray(int size) {
            return new ArticleInlineImage[size];
        }
    };
}
