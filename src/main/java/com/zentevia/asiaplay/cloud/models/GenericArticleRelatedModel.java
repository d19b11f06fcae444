/*
 * Groups the lists attached to an article and carries them across Android parcels: posters, movie
 * and person tags, genres, further articles and recommended programs. Each list is written with
 * writeTypedList and rebuilt with createTypedArrayList using the element type's CREATOR, in the
 * same six-step order on both sides. GenericArticleTag is a small id-and-name pair used for both
 * tag lists.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericArticleRelatedModel implements Parcelable {

    public List<GenericPosterModel> posters;
    public List<GenericArticleTag> movieTags;
    public List<GenericArticleTag> personTags;
    public List<GenericGenreModel> genres;
    /**
     * Elements are GenericArticleModel, which in turn holds a GenericArticleRelatedModel. Writing
     * one article therefore walks this nested structure recursively.
     */
    public List<GenericArticleModel> relatedArticles;
    public List<GenericProgramModel> recommendedResources;

    public GenericArticleRelatedModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element's data, without its class
        // name, so the reader must supply the matching CREATOR. A null list is written as count -1
        // and read back as null.
        dest.writeTypedList(this.posters);
        dest.writeTypedList(this.movieTags);
        dest.writeTypedList(this.personTags);
        dest.writeTypedList(this.genres);
        dest.writeTypedList(this.relatedArticles);
        dest.writeTypedList(this.recommendedResources);
    }

    public GenericArticleRelatedModel(Parcel in) {
        this.posters = in.createTypedArrayList(GenericPosterModel.CREATOR);
        // movieTags and personTags share one element type, so only their position tells them
        // apart. Swapping these two reads would silently exchange the lists.
        this.movieTags = in.createTypedArrayList(GenericArticleTag.CREATOR);
        this.personTags = in.createTypedArrayList(GenericArticleTag.CREATOR);
        this.genres = in.createTypedArrayList(GenericGenreModel.CREATOR);
        this.relatedArticles = in.createTypedArrayList(GenericArticleModel.CREATOR);
        this.recommendedResources = in.createTypedArrayList(GenericProgramModel.CREATOR);
    }

    public static final Creator<GenericArticleRelatedModel> CREATOR = new Creator<GenericArticleRelatedModel>() {
        @Override
        public GenericArticleRelatedModel createFromParcel(Parcel source) {
            return new GenericArticleRelatedModel(source);
        }

        @Override
        public GenericArticleRelatedModel[] newArray(int size) {
            return new GenericArticleRelatedModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GenericArticleTag implements Parcelable {
        public String id;
        public String name;

        public GenericArticleTag() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        public GenericArticleTag(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<GenericArticleTag> CREATOR = new Creator<GenericArticleTag>() {
            @Override
            public GenericArticleTag createFromParcel(Parcel source) {
                return new GenericArticleTag(source);
            }

            @Override
            public GenericArticleTag[] newArray(int size) {
                return new GenericArticleTag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
