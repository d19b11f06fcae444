/*
 * SEO data for a page: a title, content text, a keyword and a poster, filled by Gson from JSON.
 * The Parcel constructor and writeToParcel share the order title, content, poster, keyword.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlSeoInfo implements Parcelable {

    @SerializedName("content")
    public String content;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("poster")
    public GqlPosters.Poster poster;
    @SerializedName("title")
    public String title;

    public GqlSeoInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        // The poster sits between two strings in the stream, so moving this read alone would
        // misalign the keyword.
        poster = in.readParcelable(GqlPosters.Poster.class.getClassLoader());
        keyword = in.readString();
    }

    public static final Creator<GqlSeoInfo> CREATOR = new Creator<GqlSeoInfo>() {
        @Override
        public GqlSeoInfo createFromParcel(Parcel in) {
            return new GqlSeoInfo(in);
        }

        @Override
        public GqlSeoInfo[] newArray(int size) {
            return new GqlSeoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeParcelable(poster, i);
        parcel.writeString(keyword);
    }

}
