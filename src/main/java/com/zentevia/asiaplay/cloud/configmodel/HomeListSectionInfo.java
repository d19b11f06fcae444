/*
 * Gson model describing one home-list section: a localized title and subtitle, a type, a key and a
 * path. It can be sent through an Android Parcel. writeToParcel writes the nested title and
 * subtitle as parcelables first, then the three strings. The Parcel constructor must read them
 * back in exactly that order.
 */
package com.zentevia.asiaplay.cloud.configmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeListSectionInfo implements Parcelable{


    @SerializedName("title")
    @Expose
    public HomeListConfigItemTitle title;
    @SerializedName("subtitle")
    @Expose
    public HomeListConfigItemSubtitle subtitle;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * The JSON key is keyname, although the field is named key.
     */
    @SerializedName("keyname")
    @Expose
    public String key;
    @SerializedName("path")
    @Expose
    public String path;

    public static final Parcelable.Creator<HomeListSectionInfo> CREATOR = new Parcelable.Creator<HomeListSectionInfo>() {
        @Override
        public HomeListSectionInfo createFromParcel(Parcel source) {
            return new HomeListSectionInfo(source);
        }

        @Override
        public HomeListSectionInfo[] newArray(int size) {
            return new HomeListSectionInfo[size];
        }
    };

    public HomeListSectionInfo(Parcel in) {
        // The class loader lets the Parcel find the nested class's CREATOR; a null title written
        // by writeParcelable comes back as null.
        this.title = in.readParcelable(HomeListConfigItemTitle.class.getClassLoader());
        this.subtitle = in.readParcelable(HomeListConfigItemSubtitle.class.getClassLoader());
        this.type = in.readString();
        this.key = in.readString();
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested objects.
        dest.writeParcelable(this.title,flags);
        dest.writeParcelable(this.subtitle,flags);
        dest.writeString(this.type);
        dest.writeString(this.key);
        dest.writeString(this.path);
    }
}
