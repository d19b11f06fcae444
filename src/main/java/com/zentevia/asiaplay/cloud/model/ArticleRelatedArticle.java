/*
 * Parcelable summary of a linked article, as sent in a related list: id, name, type and label, two
 * dates and a key-visual URL. The comment below shows a sample JSON object.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleRelatedArticle implements Parcelable {

    /*
      "id": "57b35908025b1e5b4750b232",
       "name": "title",
       "type": "column",
       "typeLabel": "專欄",
       "articleDate": "2016-08-17",
       "publishDate": "2016-08-17",
       "keyVisualUrl": "..."
     */
    public String id;
    public String name;
    public String type;
    public String typeLabel;
    public String articleDate;
    public String publishDate;
    public String keyVisualUrl;

    /**
     * Writes seven strings in a fixed order; the Parcel constructor reads them back in the same
     * order, so any change here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(typeLabel);
        dest.writeString(articleDate);
        dest.writeString(publishDate);
        dest.writeString(keyVisualUrl);
    }

    /**
     * Lets instances be built without a Parcel, e.g. by a JSON mapper filling the public fields.
     */
    public ArticleRelatedArticle() {

    }

    public ArticleRelatedArticle(Parcel src) {
        id = src.readString();
        name = src.readString();
        type = src.readString();
        typeLabel = src.readString();
        articleDate = src.readString();
        publishDate = src.readString();
        keyVisualUrl = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator used by ArticleRelated's createTypedArrayList.
     */
    public static final Parcelable.Creator<ArticleRelatedArticle> CREATOR = new Parcelable.Creator<ArticleRelatedArticle>() {
        @Override
        public ArticleRelatedArticle createFromParcel(Parcel source) {
            return new ArticleRelatedArticle(source);
        }

        @Override
        public ArticleRelatedArticle[] newArray(int size) {
            return new ArticleRelatedArticle[size];
        }
    };
}
