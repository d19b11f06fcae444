/*
 * Carries a rating's message and type strings across Android Parcels, writing message first and
 * then type.
 */
package com.zentevia.asiaplay.cloud.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GenericRatingModel implements Parcelable {
    public String message;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.type);
    }

    public GenericRatingModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. Swapping either side would put the message
     * text into type and the type into message, with no error raised.
     */
    public GenericRatingModel(Parcel in) {
        this.message = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<GenericRatingModel> CREATOR = new Parcelable.Creator<GenericRatingModel>() {
        @Override
        public GenericRatingModel createFromParcel(Parcel source) {
            return new GenericRatingModel(source);
        }

        @Override
        public GenericRatingModel[] newArray(int size) {
            return new GenericRatingModel[size];
        }
    };
}
