/*
 * Represents a full curation package and carries it through Android parcels: naming and type
 * strings, a version number, a country, languages, publish and update dates, tabs, top-level
 * curations and a genre block. Fields are written and read in declaration order, so the two
 * methods must stay in step. Tabs hold their own curation lists and genre blocks, so the same
 * nested types appear both here and inside each tab.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericCurationPackageModel implements Parcelable {
    public String name;
    public String type;
    public int version;
    public String country;
    public List<String> languageList;
    public String publishedDate;
    public String updatedDate;
    public List<GenericCurationTabModel> tabList;
    public List<GenericCurationModel> curationList;
    public GenericCurationGenresModel genre;

    public GenericCurationPackageModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeInt(this.version);
        dest.writeString(this.country);
        // Languages travel as a plain string list. Null comes back as null, and an empty list
        // comes back as an empty ArrayList.
        dest.writeStringList(this.languageList);
        dest.writeString(this.publishedDate);
        dest.writeString(this.updatedDate);
        dest.writeTypedList(this.tabList);
        dest.writeTypedList(this.curationList);
        // genre is the last field, written as one nested Parcelable that may be null.
        dest.writeParcelable(this.genre, flags);
    }

    public GenericCurationPackageModel(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.version = in.readInt();
        this.country = in.readString();
        this.languageList = in.createStringArrayList();
        this.publishedDate = in.readString();
        this.updatedDate = in.readString();
        this.tabList = in.createTypedArrayList(GenericCurationTabModel.CREATOR);
        this.curationList = in.createTypedArrayList(GenericCurationModel.CREATOR);
        this.genre = in.readParcelable(GenericCurationGenresModel.class.getClassLoader());
    }

    public static final Creator<GenericCurationPackageModel> CREATOR = new Creator<GenericCurationPackageModel>() {
        @Override
        public GenericCurationPackageModel createFromParcel(Parcel source) {
            return new GenericCurationPackageModel(source);
        }

        @Override
        public GenericCurationPackageModel[] newArray(int size) {
            return new GenericCurationPackageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
