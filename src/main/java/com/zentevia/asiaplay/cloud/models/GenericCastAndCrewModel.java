/*
 * Holds a display type and four separately ordered lists of GenericPersonModel, and carries them
 * through Android parcels.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenericCastAndCrewModel implements Parcelable {
    public String displayType;
    public List<GenericPersonModel> directors;
    public List<GenericPersonModel> screenwriters;
    public List<GenericPersonModel> producers;
    public List<GenericPersonModel> cast;

    public GenericCastAndCrewModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayType);
        // The four lists share one element type, so the reader tells them apart only by position.
        // writeToParcel and the Parcel constructor must keep directors, screenwriters, producers
        // and cast in this order.
        dest.writeTypedList(this.directors);
        dest.writeTypedList(this.screenwriters);
        dest.writeTypedList(this.producers);
        dest.writeTypedList(this.cast);
    }

    public GenericCastAndCrewModel(Parcel in) {
        this.displayType = in.readString();
        // Each list is rebuilt as a new ArrayList through GenericPersonModel.CREATOR. A list
        // written as null is read back as null.
        this.directors = in.createTypedArrayList(GenericPersonModel.CREATOR);
        this.screenwriters = in.createTypedArrayList(GenericPersonModel.CREATOR);
        this.producers = in.createTypedArrayList(GenericPersonModel.CREATOR);
        this.cast = in.createTypedArrayList(GenericPersonModel.CREATOR);
    }

    public static final Creator<GenericCastAndCrewModel> CREATOR = new Creator<GenericCastAndCrewModel>() {
        @Override
        public GenericCastAndCrewModel createFromParcel(Parcel source) {
            return new GenericCastAndCrewModel(source);
        }

        @Override
        public GenericCastAndCrewModel[] newArray(int size) {
            return new GenericCastAndCrewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
