/*
 * Content linked to an article (posters, movie and person tags, genres, related articles and
 * recommended programs), each kept as a list and parcelled with writeTypedList and the element
 * type's CREATOR. The six lists are written and read in one fixed order, and each null list comes
 * back as null. Because relatedArticles holds GqlArticle objects that carry their own related
 * block, parcelling recurses until it reaches articles with no related block.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlArticleRelated implements Parcelable {
    @SerializedName("posters")
    public List<GqlPosters.Poster> posters;
    /**
     * movieTags and personTags share the ArticleTag type, so only their position in the Parcel
     * tells them apart; swapping the two reads would mix them up without any error.
     */
    @SerializedName(value = "movieTags")
    public List<ArticleTag> movieTags;
    @SerializedName(value = "personTags")
    public List<ArticleTag> personTags;
    @SerializedName(value = "genres")
    public List<GqlGenre> genres;
    @SerializedName(value = "relatedArticles")
    public List<GqlArticle> relatedArticles;
    @SerializedName(value = "recommendedResources")
    public List<GqlProgram> recommendedResources;

    /**
     * Each createTypedArrayList call must use the CREATOR of the type that writeTypedList wrote at
     * the same position.
     */
    public GqlArticleRelated(Parcel in) {
        posters = in.createTypedArrayList(GqlPosters.Poster.CREATOR);
        movieTags = in.createTypedArrayList(ArticleTag.CREATOR);
        personTags = in.createTypedArrayList(ArticleTag.CREATOR);
        genres = in.createTypedArrayList(GqlGenre.CREATOR);
        relatedArticles = in.createTypedArrayList(GqlArticle.CREATOR);
        recommendedResources = in.createTypedArrayList(GqlProgram.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(posters);
        dest.writeTypedList(movieTags);
        dest.writeTypedList(personTags);
        dest.writeTypedList(genres);
        dest.writeTypedList(relatedArticles);
        dest.writeTypedList(recommendedResources);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlArticleRelated> CREATOR = new Creator<GqlArticleRelated>() {
        @Override
        public GqlArticleRelated createFromParcel(Parcel in) {
            return new GqlArticleRelated(in);
        }

        @Override
        public GqlArticleRelated[] newArray(int size) {
            return new GqlArticleRelated[size];
        }
    };

    /**
     * A tag with only an id and a name, used for both movie and person tags and parcelled as id,
     * then name.
     */
    public static class ArticleTag implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;

        public ArticleTag(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ArticleTag> CREATOR = new Creator<ArticleTag>() {
            @Override
            public ArticleTag createFromParcel(Parcel in) {
                return new ArticleTag(in);
            }

            @Override
            public ArticleTag[] newArray(int size) {
                return new ArticleTag[size];
            }
        };
    }
}
