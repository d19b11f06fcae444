/*
 * Holds one ad entry in a curation and carries it through Android parcels: content and data type
 * strings, a title, a poster, a link and name-value arguments. The argument list reuses
 * GenericCurationModel's nested argument type and its CREATOR.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericCurationAdModel implements Parcelable {
    public String contentType;
    public String title;
    public GenericPosterModel poster;
    public String dataType;
    public String link;
    public List<GenericCurationModel.GenericCurationArgumentModel> argumentList;

    public GenericCurationAdModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentType);
        dest.writeString(this.title);
        // The poster is written with its class name, so readParcelable can rebuild it with
        // GenericPosterModel's class loader. A null poster stays null.
        dest.writeParcelable(this.poster, flags);
        dest.writeString(this.dataType);
        dest.writeString(this.link);
        dest.writeTypedList(this.argumentList);
    }

    public GenericCurationAdModel(Parcel in) {
        this.contentType = in.readString();
        this.title = in.readString();
        this.poster = in.readParcelable(GenericPosterModel.class.getClassLoader());
        this.dataType = in.readString();
        this.link = in.readString();
        // The CREATOR named here must match the element type written by writeTypedList, or each
        // argument's two strings would be misread.
        this.argumentList = in.createTypedArrayList(GenericCurationModel.GenericCurationArgumentModel.CREATOR);
    }

    public static final Creator<GenericCurationAdModel> CREATOR = new Creator<GenericCurationAdModel>() {
        @Override
        public GenericCurationAdModel createFromParcel(Parcel source) {
            return new GenericCurationAdModel(source);
        }

        @Override
        public GenericCurationAdModel[] newArray(int size) {
            return new GenericCurationAdModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
