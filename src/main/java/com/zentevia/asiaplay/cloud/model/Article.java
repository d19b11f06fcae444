/*
 * Parcelable model of an article: identity, text, editor info, dates, a key-visual asset and
 * related items, with a Type interface listing known type strings. Fields are written and read in
 * one fixed order, and nested objects go through their own Parcelable code.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Article implements Parcelable {

    public String articleId;
    public String externalUrl;
    public String title;
    public String type;
    public String language;
    public ArticleAssets assets;
    public String content;
    public String editorName;

    public String editorPhoto;
    public String typeLabel;

    public String articleDate;
    public String publishDate;

    /**
     * Bound to the JSON key "related"; it carries tags, images, linked articles and recommended
     * movies.
     */
    @SerializedName("related")
    public ArticleRelated localProcessRelated;

    public Date mAvailableDate;

    /**
     * String constants to compare against the type field.
     */
    public interface Type {
        String TYPE_HOT_BUZZ = "hot_buzz";
        String TYPE_COLUMN = "column";
        String TYPE_AWARDS_MANIA = "awards_mania";
        String TYPE_DES_LIST = "eds_list";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor exactly; a field added on one side only
     * shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(externalUrl);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(language);
        dest.writeParcelable(assets, flags);
        dest.writeString(content);
        dest.writeString(editorName);
        dest.writeString(editorPhoto);
        dest.writeString(typeLabel);
        dest.writeString(articleDate);
        dest.writeString(publishDate);
        dest.writeParcelable(localProcessRelated,flags);
    }

    /**
     * The nested types' class loaders are passed so readParcelable can find their CREATOR fields.
     */
    public Article(Parcel src) {
        articleId = src.readString();
        externalUrl = src.readString();
        title = src.readString();
        type = src.readString();
        language = src.readString();
        assets = src.readParcelable(ArticleAssets.class.getClassLoader());
        content = src.readString();
        editorName = src.readString();
        editorPhoto = src.readString();
        typeLabel = src.readString();
        articleDate = src.readString();
        publishDate = src.readString();
        localProcessRelated = src.readParcelable(ArticleRelated.class.getClassLoader());
    }

    public Date getAvailableDate() {
        return mAvailableDate;
    }

    /**
     * Lets Android rebuild an Article from a Parcel, e.g. one carried in an Intent or Bundle.
     */
    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
