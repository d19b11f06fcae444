/*
 * Holds a score with a url and a year and copies them across Android Parcels. score is a boxed
 * Double that may be null, and the parcel code keeps that null through the trip.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericScoreModel implements Parcelable {

    public Double score;
    public String url;
    public int year;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes before the number. A score of 8.1 writes 1 and then 8.1, while a null
        // score writes only 0 and no double.
        if (this.score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.score);
        }
        dest.writeString(this.url);
        dest.writeInt(this.year);
    }

    public GenericScoreModel() {
    }

    public GenericScoreModel(Parcel in) {
        // Reads a double only when the flag is non-zero, mirroring the write side. Otherwise the
        // url and year reads would start at the wrong position.
        if (in.readByte() == 0) {
            this.score = null;
        } else {
            this.score = in.readDouble();
        }
        this.url = in.readString();
        this.year = in.readInt();
    }

    public static final Parcelable.Creator<GenericScoreModel> CREATOR = new Parcelable.Creator<GenericScoreModel>() {
        @Override
        public GenericScoreModel createFromParcel(Parcel source) {
            return new GenericScoreModel(source);
        }

        @Override
        public GenericScoreModel[] newArray(int size) {
            return new GenericScoreModel[size];
        }
    };
}
