/*
 * Parcelable holder for an article's key-visual image URL, the single field it writes to and reads
 * from a Parcel.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prove ArticleAssets's json structure.
 */

public class ArticleAssets implements Parcelable {

    public String keyVisualUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyVisualUrl);
    }

    /**
     * Lets instances be created without a Parcel, e.g. by a JSON mapper that fills keyVisualUrl.
     */
    public ArticleAssets() {

    }

    public ArticleAssets(Parcel src) {
        keyVisualUrl = src.readString();
    }

    public static final Parcelable.Creator<ArticleAssets> CREATOR = new Parcelable.Creator<ArticleAssets>() {
        @Override
        public ArticleAssets createFromParcel(Parcel source) {
            return new ArticleAssets(source);
        }

        @Override
        public ArticleAssets[] newArray(int size) {
            return new ArticleAssets[size];
        }
    };

}
