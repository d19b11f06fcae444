/*
 * Gson model of a subtitle in three languages (en, zh-TW, in-ID) that can also travel through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zentevia.asiaplay.cloud.configmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeListConfigItemSubtitle implements Parcelable {


    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; HomeListSectionInfo
     * relies on it via readParcelable.
     */
    public static final Parcelable.Creator<HomeListConfigItemSubtitle> CREATOR = new Parcelable.Creator<HomeListConfigItemSubtitle>() {
        @Override
        public HomeListConfigItemSubtitle createFromParcel(Parcel source) {
            return new HomeListConfigItemSubtitle(source);
        }

        @Override
        public HomeListConfigItemSubtitle[] newArray(int size) {
            return new HomeListConfigItemSubtitle[size];
        }
    };
    @SerializedName("en")
    @Expose
    public String en;
    @SerializedName("zh-TW")
    @Expose
    public String zhTW;
    @SerializedName("in-ID")
    @Expose
    public String inID;

    /**
     * Reads strings in the order writeToParcel wrote them; reordering either side would silently
     * swap languages.
     */
    public HomeListConfigItemSubtitle(Parcel in) {
        this.en = in.readString();
        this.zhTW = in.readString();
        this.inID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null and read back as null.
        dest.writeString(this.en);
        dest.writeString(this.zhTW);
        dest.writeString(this.inID);
    }
}
