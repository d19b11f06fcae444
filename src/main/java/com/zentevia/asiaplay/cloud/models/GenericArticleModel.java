/*
 * Holds one article's fields as public, changeable data and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two lists must
 * change together, or every later field is read from the wrong position. The nested editor, poster
 * and related objects are each written as a self-describing Parcelable, so any of them may be
 * null.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericArticleModel implements Parcelable {
    public String id;
    public String title;
    public String url;
    public String type;
    public String typeLabel;
    public GenericEditorModel editor;
    public String language;
    public List<String> countries;
    public String template;
    public String createdDate;
    public String publishedDate;
    public GenericPosterModel poster;
    public GenericArticleRelatedModel related;
    public String content;

    public GenericArticleModel() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeString(this.typeLabel);
        // writeParcelable records the object's class name ahead of its data. That is why the
        // reading side has to pass a class loader that can find GenericEditorModel.
        dest.writeParcelable(this.editor, flags);
        dest.writeString(this.language);
        // A null countries list is written as a null marker and comes back as null, not as an
        // empty list.
        dest.writeStringList(this.countries);
        dest.writeString(this.template);
        dest.writeString(this.createdDate);
        dest.writeString(this.publishedDate);
        dest.writeParcelable(this.poster, flags);
        // related can hold further articles. Each of those is written in full with its own related
        // block, so the parcel grows with the depth of that tree.
        dest.writeParcelable(this.related, flags);
        dest.writeString(this.content);
    }

    public GenericArticleModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.typeLabel = in.readString();
        this.editor = in.readParcelable(GenericEditorModel.class.getClassLoader());
        this.language = in.readString();
        this.countries = in.createStringArrayList();
        this.template = in.readString();
        this.createdDate = in.readString();
        this.publishedDate = in.readString();
        this.poster = in.readParcelable(GenericPosterModel.class.getClassLoader());
        this.related = in.readParcelable(GenericArticleRelatedModel.class.getClassLoader());
        this.content = in.readString();
    }

    public static final Creator<GenericArticleModel> CREATOR = new Creator<GenericArticleModel>() {
        @Override
        public GenericArticleModel createFromParcel(Parcel source) {
            return new GenericArticleModel(source);
        }

        @Override
        public GenericArticleModel[] newArray(int size) {
            return new GenericArticleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
