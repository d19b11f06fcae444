/*
 * Describes a person with two names, an id, a photo URL and a list of Photo objects, and moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * five fields in the same order, and CREATOR calls that constructor when the framework unparcels a
 * Person.
 */
package com.zentevia.asiaplay.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Person implements Parcelable {
    public String name;
    public String actorName;
    public String personId;
    public List<Photo> photoList;
    public String photoURL;

    public Person() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.actorName);
        dest.writeString(this.personId);
        // Writes the list size followed by each Photo; a null list is written as size -1, which
        // createTypedArrayList turns back into null rather than into an empty list.
        dest.writeTypedList(this.photoList);
        dest.writeString(this.photoURL);
    }

    public Person(Parcel in) {
        this.name = in.readString();
        this.actorName = in.readString();
        this.personId = in.readString();
        this.photoList = in.createTypedArrayList(Photo.CREATOR);
        this.photoURL = in.readString();
    }

    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
