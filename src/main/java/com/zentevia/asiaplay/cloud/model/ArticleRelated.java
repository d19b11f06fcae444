/*
 * Parcelable bundle of an article's related items, held as typed lists of tags, inline images,
 * linked articles and recommended movies. The parceled lists go through Parcel's typed-list calls
 * using each element type's CREATOR.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleRelated implements Parcelable {

    public List<ArticleMovieTag> movieTag;

    public List<ArticleInlineImage> inlineImage;
    public List<ArticlePersonTag> personTag;
    public List<ArticleRelatedArticle> relatedArticle;
    public List<ArticleRecommendedMovies> recommendedMovies;

    /**
     * Reads the four lists in the order writeToParcel writes them. A list written as null comes
     * back null, since writeTypedList records the null and createTypedArrayList returns null for
     * it.
     */
    public ArticleRelated(Parcel src) {
        inlineImage = src.createTypedArrayList(ArticleInlineImage.CREATOR);
        personTag = src.createTypedArrayList(ArticlePersonTag.CREATOR);
        relatedArticle = src.createTypedArrayList(ArticleRelatedArticle.CREATOR);
        recommendedMovies = src.createTypedArrayList(ArticleRecommendedMovies.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(inlineImage);
        dest.writeTypedList(personTag);
        dest.writeTypedList(relatedArticle);
        dest.writeTypedList(recommendedMovies);
    }

    public static final Parcelable.Creator<ArticleRelated> CREATOR = new Parcelable.Creator<ArticleRelated>() {
        @Override
        public ArticleRelated createFromParcel(Parcel source) {
            return new ArticleRelated(source);
        }

        @Override
        public ArticleRelated[] newArray(int size) {
            return new ArticleRelated[size];
        }
    };
}
