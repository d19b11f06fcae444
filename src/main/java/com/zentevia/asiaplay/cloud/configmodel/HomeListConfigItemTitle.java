/*
 * Gson model of a title in three languages (en, zh-TW, in-ID) that can also be passed through an
 * Android Parcel. Serialization writes the three strings in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.zentevia.asiaplay.cloud.configmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeListConfigItemTitle implements Parcelable{

    /**
     * Android calls CREATOR to rebuild instances; HomeListSectionInfo reads its title through it.
     */
    public static final Parcelable.Creator<HomeListConfigItemTitle> CREATOR = new Parcelable.Creator<HomeListConfigItemTitle>() {
        @Override
        public HomeListConfigItemTitle createFromParcel(Parcel source) {
            return new HomeListConfigItemTitle(source);
        }

        @Override
        public HomeListConfigItemTitle[] newArray(int size) {
            return new HomeListConfigItemTitle[size];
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
     * The order must match writeToParcel exactly: en, then zhTW, then inID.
     */
    public HomeListConfigItemTitle(Parcel in) {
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
        dest.writeString(this.en);
        dest.writeString(this.zhTW);
        dest.writeString(this.inID);
    }
}
