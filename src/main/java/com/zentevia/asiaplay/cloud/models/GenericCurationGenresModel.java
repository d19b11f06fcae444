/*
 * Wraps a list of genre entries for curation screens and moves it through Android parcels. The
 * outer class writes and reads its single list. Each GenericCurationGenreModel carries an id, two
 * titles, a poster set, a path and name-value arguments, written and read in one fixed order. In
 * the outer class the Parcel constructor comes before writeToParcel, but only the order of parcel
 * calls inside each method matters.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericCurationGenresModel implements Parcelable {
    public List<GenericCurationGenreModel> mainList;

    public GenericCurationGenresModel() {
    }

    public GenericCurationGenresModel(Parcel in) {
        // createTypedArrayList asks GenericCurationGenreModel.CREATOR to build each element. It
        // returns null if the list was written as null.
        this.mainList = in.createTypedArrayList(GenericCurationGenreModel.CREATOR);
    }

    public static final Creator<GenericCurationGenresModel> CREATOR = new Creator<GenericCurationGenresModel>() {
        @Override
        public GenericCurationGenresModel createFromParcel(Parcel source) {
            return new GenericCurationGenresModel(source);
        }

        @Override
        public GenericCurationGenresModel[] newArray(int size) {
            return new GenericCurationGenresModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mainList);
    }

    public static class GenericCurationGenreModel implements Parcelable {
        public String id;
        public String title;
        public String titleEng;
        /**
         * posterList is a single GenericPostersModel object, not a list, and is written as one
         * nested Parcelable.
         */
        public GenericPostersModel posterList;
        public String path;
        public List<GenericCurationModel.GenericCurationArgumentModel> argumentList;

        public GenericCurationGenreModel() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.titleEng);
            // writeParcelable stores the class name ahead of the data. The reader supplies
            // GenericPostersModel's class loader to resolve it.
            dest.writeParcelable(this.posterList, flags);
            dest.writeString(this.path);
            dest.writeTypedList(this.argumentList);
        }

        public GenericCurationGenreModel(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.titleEng = in.readString();
            this.posterList = in.readParcelable(GenericPostersModel.class.getClassLoader());
            this.path = in.readString();
            // Arguments reuse GenericCurationModel's nested argument type, so any change to that
            // type's parcel layout changes this one too.
            this.argumentList = in.createTypedArrayList(GenericCurationModel.GenericCurationArgumentModel.CREATOR);
        }

        public static final Creator<GenericCurationGenreModel> CREATOR = new Creator<GenericCurationGenreModel>() {
            @Override
            public GenericCurationGenreModel createFromParcel(Parcel source) {
                return new GenericCurationGenreModel(source);
            }

            @Override
            public GenericCurationGenreModel[] newArray(int size) {
                return new GenericCurationGenreModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
