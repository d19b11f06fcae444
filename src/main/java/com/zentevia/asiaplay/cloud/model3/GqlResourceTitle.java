/*
 * Groups the title variants of a resource: local, short and English forms, a type, search metadata
 * and a playing label. These are mapped from JSON and parcelled field by field in matching order.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GqlResourceTitle implements Parcelable {
    @SerializedName("local")
    public String local;
    /**
     * The JSON key "short" is a Java keyword and cannot name a field, so the annotation binds it
     * to shortTitle.
     */
    @SerializedName("short")
    public String shortTitle;
    @SerializedName("eng")
    public String eng;
    @SerializedName("type")
    public String type;
    @SerializedName("seo")
    public GqlSeoInfo seo;
    @SerializedName("playing")
    public String playing;

    /**
     * Reads four strings, then the nested GqlSeoInfo, then playing; writeToParcel uses the same
     * sequence, so a field added to one method must go in the same place in the other.
     */
    public GqlResourceTitle(Parcel in) {
        local = in.readString();
        shortTitle = in.readString();
        eng = in.readString();
        type = in.readString();
        seo = in.readParcelable(GqlSeoInfo.class.getClassLoader());
        playing = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(local);
        dest.writeString(shortTitle);
        dest.writeString(eng);
        dest.writeString(type);
        dest.writeParcelable(seo, flags);
        dest.writeString(playing);
    }

    public static final Creator<GqlResourceTitle> CREATOR = new Creator<GqlResourceTitle>() {
        @Override
        public GqlResourceTitle createFromParcel(Parcel in) {
            return new GqlResourceTitle(in);
        }

        @Override
        public GqlResourceTitle[] newArray(int size) {
            return new GqlResourceTitle[size];
        }
    };
}
