/*
 * An article record filled by Gson: its text fields, editor, countries, poster, related content
 * and body. The Parcel constructor must read the fourteen fields in exactly the order
 * writeToParcel writes them, because a Parcel stores values without names. Nesting is recursive:
 * related holds a GqlArticleRelated whose relatedArticles list contains further GqlArticle
 * objects, so parcelling one article also parcels every article reachable through related.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlArticle implements Parcelable {
    /**
     * A key missing from the JSON leaves its field null; the Parcel methods used here carry null
     * strings, lists and parcelables through as null.
     */
    @SerializedName("id")
    public String id = null;
    @SerializedName("title")
    public String title = null;
    @SerializedName("url")
    public String url = null;
    @SerializedName("type")
    public String type = null;
    @SerializedName("typeLabel")
    public String typeLabel = null;
    @SerializedName("editor")
    public Editor editor = null;
    @SerializedName("language")
    public String language = null;
    @SerializedName("countries")
    public List<String> countries = null;
    @SerializedName("template")
    public String template = null;
    /**
     * Dates stay as the raw strings from the server and are not parsed here, so any sorting or
     * formatting has to parse them first.
     */
    @SerializedName("createdDate")
    public String createdDate = null;
    @SerializedName("publishedDate")
    public String publishedDate = null;
    @SerializedName("poster")
    public GqlPosters.Poster poster = null;
    @SerializedName("related")
    public GqlArticleRelated related = null;
    @SerializedName("content")
    public String content = null;


    public GqlArticle(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readString();
        typeLabel = in.readString();
        // Editor's class loader is passed so the nested Parcelable class can be found; a null
        // editor written by writeParcelable comes back as null.
        editor = in.readParcelable(Editor.class.getClassLoader());
        language = in.readString();
        // countries uses the string-list pair createStringArrayList and writeStringList; a null
        // list is restored as null.
        countries = in.createStringArrayList();
        template = in.readString();
        createdDate = in.readString();
        publishedDate = in.readString();
        poster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        // Reading related recurses into GqlArticleRelated, which in turn reads its nested article
        // list through this class's CREATOR.
        related = in.readParcelable(GqlArticleRelated.class.getClassLoader());
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(typeLabel);
        dest.writeParcelable(editor, flags);
        dest.writeString(language);
        dest.writeStringList(countries);
        dest.writeString(template);
        dest.writeString(createdDate);
        dest.writeString(publishedDate);
        dest.writeParcelable(poster, flags);
        dest.writeParcelable(related, flags);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GqlArticle> CREATOR = new Creator<GqlArticle>() {
        @Override
        public GqlArticle createFromParcel(Parcel in) {
            return new GqlArticle(in);
        }

        @Override
        public GqlArticle[] newArray(int size) {
            return new GqlArticle[size];
        }
    };

    /**
     * Author summary nested in an article, parcelled as id, name, then poster; it is static so its
     * CREATOR can build it without an enclosing GqlArticle instance.
     */
    public static class Editor implements Parcelable {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("poster")
        public GqlPosters.Poster poster;

        public Editor(Parcel in) {
            id = in.readString();
            name = in.readString();
            poster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeParcelable(poster, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Editor> CREATOR = new Creator<Editor>() {
            @Override
            public Editor createFromParcel(Parcel in) {
                return new Editor(in);
            }

            @Override
            public Editor[] newArray(int size) {
                return new Editor[size];
            }
        };
    }

}
