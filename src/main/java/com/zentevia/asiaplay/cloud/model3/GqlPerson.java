/*
 * Gson fills the three strings from their JSON keys, and the Parcelable part moves a person
 * between Android components. CREATOR rebuilds it through the Parcel constructor, so a new field
 * must be written in writeToParcel and read in the constructor at the same position.
 */
package com.zentevia.asiaplay.cloud.model3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A person in a cast list or an award: id, name and photo URL, each of which may be null.
 */
public class GqlPerson implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("photoUrl")
    public String photoUrl;

    /**
     * Reads id, name, photoUrl; writeToParcel keeps that order.
     */
    public GqlPerson(Parcel in) {
        id = in.readString();
        name = in.readString();
        photoUrl = in.readString();
    }

    public static final Creator<GqlPerson> CREATOR = new Creator<GqlPerson>() {
        @Override
        public GqlPerson createFromParcel(Parcel in) {
            return new GqlPerson(in);
        }

        @Override
        public GqlPerson[] newArray(int size) {
            return new GqlPerson[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString takes null, so a missing id, name or photo URL round-trips as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
