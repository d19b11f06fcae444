/*
 * People credited on a title, split into directors, screenwriters, producers and cast, plus a
 * display type string. The lists come from JSON via Gson and pass through a Parcel as typed
 * GqlPerson lists in a fixed order. isDirector answers whether a given person appears among the
 * directors, matched by id.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GqlCastAndCrew implements Parcelable {
    public GqlCastAndCrew(Parcel in) {
        this.displayType = in.readString();
        this.directors = in.createTypedArrayList(GqlPerson.CREATOR);
        this.screenWriters = in.createTypedArrayList(GqlPerson.CREATOR);
        this.producers = in.createTypedArrayList(GqlPerson.CREATOR);
        this.cast = in.createTypedArrayList(GqlPerson.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayType);
        dest.writeTypedList(this.directors);
        dest.writeTypedList(this.screenWriters);
        dest.writeTypedList(this.producers);
        dest.writeTypedList(this.cast);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GqlCastAndCrew> CREATOR = new Parcelable.Creator<GqlCastAndCrew>() {
        @Override
        public GqlCastAndCrew createFromParcel(Parcel parcel) {
            return new GqlCastAndCrew(parcel);
        }

        @Override
        public GqlCastAndCrew[] newArray(int size) {
            return new GqlCastAndCrew[size];
        }
    };


    @SerializedName("displayType")
    public String displayType;


    @SerializedName("directors")
    public List<GqlPerson> directors;


    /**
     * The JSON key is the lower-case screenwriters.
     */
    @SerializedName("screenwriters")
    public List<GqlPerson> screenWriters;


    @SerializedName("producers")
    public List<GqlPerson> producers;


    @SerializedName("cast")
    public List<GqlPerson> cast;


    /**
     * Compares ids only, skipping null entries and entries without an id. A null directors list,
     * or a null checkPerson with a non-empty list, raises a NullPointerException that is caught
     * and turned into false. For example, directors [null, {id "7"}] and a checkPerson with id "7"
     * gives true.
     */
    public boolean isDirector(GqlPerson checkPerson) {
        try {
            for (int i = 0; i < directors.size(); i++) {
                if (directors.get(i) != null && directors.get(i).id != null) {
                    if (directors.get(i).id.equals(checkPerson.id)) {
                        return true;
                    }
                }
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }
}
