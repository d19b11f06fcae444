/*
 * Describes home-screen list configuration parsed by Gson: country, languages, a nullable version,
 * timestamps, a package type and key, and a list of tabs. Each tab, HomeListTabInfo, holds section
 * lists, a title, a description and a call to action. Both classes carry fields through a Parcel,
 * and each reader mirrors its writer field by field. Nullable wrapper values are encoded with a
 * marker byte.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentevia.asiaplay.cloud.configmodel.Cta;
import com.zentevia.asiaplay.cloud.configmodel.HomeListConfigItemSubtitle;
import com.zentevia.asiaplay.cloud.configmodel.HomeListConfigItemTitle;
import com.zentevia.asiaplay.cloud.configmodel.HomeListSectionInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeListConfig implements Parcelable {
    @SerializedName("country")
    @Expose
    public String country;

    /**
     * Reads in writeToParcel's order even though the fields are declared after it. Any new field
     * must be added at the same position in both methods.
     */
    public HomeListConfig(Parcel in) {
        country = in.readString();
        languages = in.createStringArrayList();
        // A marker byte of 0 means version was null. Otherwise an int follows: version 3 is
        // written as bytes 1 then the int 3.
        if (in.readByte() == 0) {
            version = null;
        } else {
            version = in.readInt();
        }
        updatedAt = in.readString();
        publishAt = in.readString();
        packageType = in.readString();
        // Each tab is rebuilt through HomeListTabInfo.CREATOR. A list written as null comes back
        // as null.
        tabs = in.createTypedArrayList(HomeListTabInfo.CREATOR);
        packageKey = in.readString();
    }

    @SerializedName("languages")
    @Expose
    public List<String> languages;

    @SerializedName("version")
    @Expose
    public Integer version;

    @SerializedName("updatedAt")
    @Expose
    public String updatedAt;

    @SerializedName("publishAt")
    @Expose
    public String publishAt;

    @SerializedName("package")
    @Expose
    public String packageType;

    @SerializedName("tabs")
    @Expose
    public List<HomeListTabInfo> tabs;

    @SerializedName("packageKey")
    @Expose
    public String packageKey;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeStringList(languages);
        if (version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(version);
        }
        dest.writeString(updatedAt);
        dest.writeString(publishAt);
        dest.writeString(packageType);
        dest.writeTypedList(tabs);
        dest.writeString(packageKey);
    }

    public static final Creator<HomeListConfig> CREATOR = new Creator<HomeListConfig>() {
        @Override
        public HomeListConfig createFromParcel(Parcel in) {
            return new HomeListConfig(in);
        }

        @Override
        public HomeListConfig[] newArray(int size) {
            return new HomeListConfig[size];
        }
    };

    /**
     * cta is never written to or read from the Parcel, so it is null on a tab rebuilt from a
     * Parcel.
     */
    public static class HomeListTabInfo implements Parcelable {
        @SerializedName("tabType")
        @Expose
        public String tabType;

        @SerializedName("split")
        @Expose
        public Boolean split;

        @SerializedName("tablists")
        @Expose
        public List<HomeListSectionInfo> tabLists;

        @SerializedName("lists")
        @Expose
        public List<HomeListSectionInfo> lists;

        @SerializedName("title")
        @Expose
        public HomeListConfigItemTitle title;

        @SerializedName("description")
        @Expose
        public HomeListConfigItemSubtitle description;

        @SerializedName("cta")
        @Expose
        public Cta cta;

        public HomeListTabInfo(Parcel in) {
            tabType = in.readString();
            byte tmpSplit = in.readByte();
            // Three-state decode of the Boolean: 0 gives null, 1 gives true, and 2 gives false.
            split = tmpSplit == 0 ? null : tmpSplit == 1;
            tabLists = in.createTypedArrayList(HomeListSectionInfo.CREATOR);
            lists = in.createTypedArrayList(HomeListSectionInfo.CREATOR);
            // Each class's own loader is passed so readParcelable can find the CREATOR named in
            // the stream. Null values come back as null.
            title = in.readParcelable(HomeListConfigItemTitle.class.getClassLoader());
            description = in.readParcelable(HomeListConfigItemSubtitle.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tabType);
            // Encodes null as 0, true as 1 and false as 2, matching the decode in the Parcel
            // constructor.
            dest.writeByte((byte) (split == null ? 0 : split ? 1 : 2));
            dest.writeTypedList(tabLists);
            dest.writeTypedList(lists);
            dest.writeParcelable(title, flags);
            dest.writeParcelable(description, flags);
        }

        public static final Creator<HomeListTabInfo> CREATOR = new Creator<HomeListTabInfo>() {
            @Override
            public HomeListTabInfo createFromParcel(Parcel in) {
                return new HomeListTabInfo(in);
            }

            @Override
            public HomeListTabInfo[] newArray(int size) {
                return new HomeListTabInfo[size];
            }
        };
    }
}
