/*
 * Parcelable person tag of an article, holding an id and a name and rebuilt inside
 * ArticleRelated's typed list.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticlePersonTag implements Parcelable {

    public String id;
    public String name;

    /**
     * Reads id then name, the reverse of ArticleMovieTag's order; keep this pair in step with
     * writeToParcel.
     */
    public ArticlePersonTag(Parcel src) {
        id = src.readString();
        name = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Creator passed to createTypedArrayList when ArticleRelated is unparceled.
     */
    public static final Parcelable.Creator<ArticlePersonTag> CREATOR = new Parcelable.Creator<ArticlePersonTag>() {
        @Override
        public ArticlePersonTag createFromParcel(Parcel source) {
            return new ArticlePersonTag(source);
        }

        @Override
        public ArticlePersonTag[] newArray(int size) {
            return new ArticlePersonTag[size];
        }
    };
}
